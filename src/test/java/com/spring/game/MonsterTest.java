/*
 * Robolectric tests that build a Monster activity and drive its purchase, exit, activation and
 * rename flows through the latest AlertDialog. Each test checks what the NativeGame shadows
 * recorded in NativeGame.calls. That list and the stub's paid flag are static, so setUp resets
 * both before building a fresh activity; otherwise one test's calls or payment state would carry
 * into the next.
 */
package com.spring.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonsterTest {
	private Monster monster;

	@Before
	public void setUp() {
		NativeGame.calls.clear();
		// With paid false, the stub's pay reports failure, so the first order in buyAnItem fails.
		EgamePay.setPaid(false);
		monster = Robolectric.buildActivity(Monster.class).setup().get();
	}

	@Test
	public void start() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertSame(monster, Utils.sContext);
		assertSame(monster, PurchaseHelper.sContext);
		assertEquals(NotificationService.class.getName(),
				shadowOf(monster).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void buyAnItem() {
		// "CT3" is what the shadowed getPayDataStr returns for gid 3 with payType "CT". The failed
		// order records billingCallBack 0, and once paid is set the second order records
		// billingCallBack 1.
		PurchaseHelper.orderNew(3);
		assertEquals("CT3", EgamePay.lastParams.get("toolsAlias"));
		EgamePay.setPaid(true);
		PurchaseHelper.orderNew(3);
		assertEquals("[billingCallBack 0, billingCallBack 1]", NativeGame.calls.toString());
	}

	@Test
	public void cancelLeavingTheGame() {
		Utils.exitGame();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(monster.isFinishing());
		// The NativeGame shadow of nativeEnd would have added "nativeEnd", so an empty list shows
		// the game was not ended either.
		assertTrue(NativeGame.calls.isEmpty());
	}

	@Test
	public void activationCode() {
		Utils.showActivation();
		// A 19-digit code is turned away with a toast and reaches no callback, while the 20-digit
		// code below is passed to activationCallBack unchanged.
		enter("1234567890123456789");
		assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
		assertTrue(NativeGame.calls.isEmpty());
		Utils.showActivation();
		enter("12345678901234567890");
		assertEquals("[activationCallBack 12345678901234567890]", NativeGame.calls.toString());
	}

	@Test
	public void heroNameKeepsEightChars() {
		Utils.showChangeName("abc");
		assertEquals("abc", input().getText().toString());
		// The entered name has nine characters and the callback receives the first eight, so
		// longer names are cut to eight characters.
		enter("霸气侧漏的孤胆枪手");
		assertEquals("[changeNameCallBack 霸气侧漏的孤胆枪]", NativeGame.calls.toString());
	}

	private EditText input() {
		// The dialog's custom view must be the EditText itself, or this cast fails.
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	private void enter(String text) {
		input().setText(text);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs any work the click posted before the assertions look at the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
