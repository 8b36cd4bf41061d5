/*
 * Runnable that shows the EgamePay exit prompt: confirming ends the native side, finishes the
 * activity and exits the process, while cancelling does nothing.
 */
package com.spring.game;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgameExitListener;

class Utils$4 implements Runnable {
	@Override
	public void run() {
		EgamePay.exit(Utils.sContext, new EgameExitListener() {
			@Override
			public void exit() {
				Monster.nativeEnd();
				Utils.sContext.finish();
				System.exit(0);
			}

			@Override
			public void cancel() {

			}
		});
	}
}
