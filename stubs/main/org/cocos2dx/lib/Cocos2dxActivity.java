// Stand-in for the Cocos2d-x engine's activity: only runOnGLThread, run at once as there is no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
