/*
 * Wraps InAppBillingService behind listener-style calls. Every request is carried out at once, on
 * the caller's thread, and only the listener call is posted to the main looper through deliver.
 * deliver checks mDisposed when the post runs, not when it is made. So calling dispose before the
 * looper runs drops the callback, but the billing action itself has already happened. BillingTest
 * uses this. The Inventory, Purchase and IabResult objects are built here from what the service
 * returns.
 */
package com.minelor.engine.utils.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.List;
import java.util.Map;

/**
 * Talks to the Play Store's billing service. The async calls deliver their result on the main
 * thread; after dispose nothing more is delivered.
 */
public class IabHelper {

	private static final String TAG = "IabHelper";

	public static final int BILLING_RESPONSE_RESULT_OK = InAppBillingService.RESULT_OK;

	/**
	 * The code reported when InAppBillingService.isBillingSupported is false.
	 */
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private final String mPackageName;

	/**
	 * Bound to the main looper, so listeners run on the UI thread whichever thread made the call.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private boolean mDebugLog = false;

	/**
	 * Never reset once set, so a disposed helper never delivers again.
	 */
	private boolean mDisposed = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx) {
		mPackageName = ctx.getPackageName();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup for " + mPackageName);
		// Decided at call time; only the listener call waits for the main looper.
		final IabResult result = InAppBillingService.isBillingSupported()
				? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
				: new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not supported.");
		deliver(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	/**
	 * Asks the billing service for the owned purchases. SKU details are not queried.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
		Inventory inventory = new Inventory();
		// Each entry maps a SKU to its token, and one Purchase is built per entry.
		for (Map.Entry<String, String> owned : InAppBillingService.getPurchases().entrySet()) {
			inventory.addPurchase(new Purchase(owned.getKey(), owned.getValue()));
			logDebug("Owned: " + owned.getKey());
		}
		return inventory;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = queryInventory(false, null);
		deliver(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
		logDebug("Buying " + sku + ", request code " + requestCode);
		// The purchase is looked up only when buy succeeds; a failed buy, or a SKU missing from
		// the owned list, gives the listener a null purchase.
		final IabResult result = new IabResult(InAppBillingService.buy(sku), "Purchase of " + sku);
		final Purchase purchase = result.isSuccess() ? queryInventory(false, null).getPurchase(sku) : null;
		deliver(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// Consumes at once, even if the helper is disposed before the result is delivered;
		// purchase must not be null.
		final IabResult result = new IabResult(InAppBillingService.consumePurchase(purchase.getToken()), "Consuming " + purchase.getSku());
		deliver(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void dispose() {
		mDisposed = true;
	}

	private void deliver(final Runnable runnable) {
		mHandler.post(new Runnable() {
			public void run() {
				if (!mDisposed) {
					runnable.run();
				}
			}
		});
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(TAG, msg);
		}
	}
}
