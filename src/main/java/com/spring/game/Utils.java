/*
 * Static helpers that post the Utils$4, Utils$5 and Utils$6 runnables onto the UI thread of
 * sContext, which Monster.onCreate assigns, so each call before that throws NullPointerException.
 */
package com.spring.game;

public class Utils {
	static Monster sContext = null;

	public static void exitGame() {
		sContext.runOnUiThread(new Utils$4());
	}

	public static void showActivation() {
		sContext.runOnUiThread(new Utils$5());
	}

	public static void showChangeName(String text) {
		sContext.runOnUiThread(new Utils$6(text));
	}

	static native void activationCallBack(String code);
	static native void changeNameCallBack(String name);
}
