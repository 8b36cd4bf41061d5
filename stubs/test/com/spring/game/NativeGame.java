// Stand-in for the game's native library (libgame.so), which can't load here: Robolectric shadows
// of the natives that record what the Java side hands them and grant nothing.
package com.spring.game;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class NativeGame {
	public static final List<String> calls = new ArrayList<String>();

	@Implements(PurchaseHelper.class)
	public static class ShadowPurchaseHelper {
		@Implementation
		protected String getPayDataStr(int gid, String payType) {
			return payType + gid;
		}

		@Implementation
		protected void billingCallBack(int boughtOK) {
			calls.add("billingCallBack " + boughtOK);
		}
	}

	@Implements(Utils.class)
	public static class ShadowUtils {
		@Implementation
		protected static void activationCallBack(String code) {
			calls.add("activationCallBack " + code);
		}

		@Implementation
		protected static void changeNameCallBack(String name) {
			calls.add("changeNameCallBack " + name);
		}
	}

	@Implements(Monster.class)
	public static class ShadowMonster extends ShadowActivity {
		@Implementation
		protected static void nativeEnd() {
			calls.add("nativeEnd");
		}
	}
}
