/*
 * Connects the game's native code to the EgamePay SDK for purchases. init must run first, since it
 * stores the activity, creates the shared helper instance the native calls go through, and
 * initialises the SDK. orderNew asks native code for the CT pay code of an item, starts the
 * payment on the UI thread, and reports the outcome back to native code on the GL thread.
 */
package com.spring.game;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class PurchaseHelper {
	private static String TAG = PurchaseHelper.class.getName();

    static Monster sContext = null;

    /**
     * orderNew uses sContext and helper without null checks, so it depends on this call having
     * run.
     */
    public static void init(Monster context)
    {
        sContext = context;
    	helper = new PurchaseHelper();
    	EgamePay.init(sContext);
    }

	public static void orderNew(int gid) {
    	// The pay code comes from native code for the given item id, with "CT" as the pay type.
    	final String paycode = helper.getPayDataStr(gid, "CT");
    	Log.d(TAG, "order paycode = " + paycode);

		sContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put ("toolsAlias", paycode);
				
				EgamePay.pay(sContext, payParams, new EgamePayListener() {
					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						// Failure and cancel both report 0 to native code, and success reports 1,
						// always on the GL thread.
						sContext.runOnGLThread(new Runnable() {
			                @Override
			                public void run() {
			                	helper.billingCallBack(0);
			                }
			            });
					}
					
					@Override
					public void paySuccess(Map<String, String> params) {
						sContext.runOnGLThread(new Runnable() {
			                @Override
			                public void run() {
			                	helper.billingCallBack(1);
			                }
			            });
					}
					
					@Override
					public void payCancel(Map<String, String> params) {
						sContext.runOnGLThread(new Runnable() {
			                @Override
			                public void run() {
			                	helper.billingCallBack(0);
			                }
			            });
					}
				});
			}
		});
	}
    
    /**
     * Returns "0" whatever gid is passed.
     */
    public static String getInternationalPriceStr(final int gid) {
    	return "0";
    }
    
    /**
     * Implemented in native code: it receives 1 when the purchase succeeded and 0 otherwise.
     */
    public native void billingCallBack(int boughtOK);
    public native String getPayDataStr(int gid, String payType);
    static PurchaseHelper helper;
}
