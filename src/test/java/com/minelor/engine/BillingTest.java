/*
 * Robolectric tests of the game activity's billing flow. InAppBillingService acts as a store the
 * tests can fill with addPurchase and read back with getPurchases. IabHelper posts every result to
 * the main looper, so the tests drive it by hand: idle runs what is queued, and idleFor moves the
 * clock forward to fire delayed posts. The locale is restored after each test because the
 * learn-more test changes it.
 */
package com.minelor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.minelor.engine.consts.GameConfig;
import com.minelor.engine.utils.store.util.IabResult;
import com.minelor.engine.utils.store.util.Purchase;
import com.minelor.project.CustomGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private final Locale defaultLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(defaultLocale);
	}

	@Test
	public void startMarksBillingSupported() throws Exception {
		// Set to false first, so the assertion shows that launching set it.
		GameConfig.setSupportGoogleBilling(false);

		GameTestSupport.launch();

		assertTrue(GameConfig.isSupportGoogleBilling());
	}

	@Test
	public void buyIsAnsweredUnpaidAndGrantsNothing() throws Exception {
		CustomGameActivity activity = GameTestSupport.launch().get();
		final List<IabResult> results = new ArrayList<IabResult>();
		((GameActivity) activity).mPurchaseFinishedListener = (result, purchase) -> {
			results.add(result);
			assertNull(purchase);
		};

		activity.BuyItem("ge2_500_credits_an");
		// Without running the looper, the posted result never arrives and results.get(0) would
		// throw.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(results.get(0).isFailure());
		// A failed buy leaves nothing owned in the store.
		assertTrue(InAppBillingService.getPurchases().isEmpty());
	}

	@Test
	public void ownedItemIsQueuedAfterTwoSecondsThenConsumed() throws Exception {
		CustomGameActivity activity = GameTestSupport.launch().get();
		InAppBillingService.addPurchase("ge2_1200_credits_an");

		activity.queryItem();
		// At 1900 ms nothing is queued yet; the next 100 ms reaches the two-second delay, and the
		// owned item lands at index 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertTrue(activity.mComfirMap.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Purchase purchase = activity.mComfirMap.get(0);
		assertEquals("ge2_1200_credits_an", purchase.getSku());

		// Confirming consumes the item; once the looper delivers the result, the entry leaves the
		// queue and the store.
		activity.ComfirOrder();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.mComfirMap.isEmpty());
		assertTrue(InAppBillingService.getPurchases().isEmpty());
		// A second confirm on an empty queue must neither fail nor add anything.
		activity.ComfirOrder();
		assertTrue(activity.mComfirMap.isEmpty());
	}

	@Test
	public void disposedHelperDeliversNothing() throws Exception {
		CustomGameActivity activity = GameTestSupport.launch().get();
		InAppBillingService.addPurchase("ge2_2500_credits_an");

		activity.queryItem();
		// Disposed before the looper runs, so the posted inventory result is dropped and nothing
		// is queued even after three seconds.
		activity.mHelper.dispose();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertTrue(activity.mComfirMap.isEmpty());
		// The dropped callback meant the game never consumed the item, so the test consumes it by
		// its token itself.
		InAppBillingService.consumePurchase("token.ge2_2500_credits_an");
	}

	@Test
	public void learnMoreOpensHelpInTheDeviceLanguage() throws Exception {
		CustomGameActivity activity = GameTestSupport.launch().get();

		Locale.setDefault(Locale.US);
		// The help link carries the default locale's language and country; a locale with only a
		// language uses that language for both.
		assertEquals("https://support.google.com/googleplay/?hl=en&gl=us", learnMore(activity, GameActivity.DIALOG_GOOGLE_BILLING_NOT_SUPPORTED));
		Locale.setDefault(new Locale("fr"));
		assertEquals("https://support.google.com/googleplay/?hl=fr&gl=fr", learnMore(activity, GameActivity.DIALOG_CANNOT_CONNECT_ANDROID_MARKET));
	}

	private static String learnMore(CustomGameActivity activity, int dialogId) {
		activity.showDialog(dialogId);
		// The negative button opens help, and the data of the started activity is the link that
		// was opened.
		GameTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}
}
