/*
 * Game activity: onCreate runs the engine activity's setup, then registers this instance with
 * PurchaseHelper and as Utils.sContext, and starts NotificationService.
 */
package com.spring.game;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Monster extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PurchaseHelper.init(this);
		Utils.sContext = this;
		startService(new Intent(this, NotificationService.class));
	}

	public static native void nativeEnd();
}
