package com.android.vending.billing;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service, which these machines do not have.
 * Billing is supported, and every buy is answered unpaid, so nothing becomes owned. An owned
 * purchase exists only where a test's own call to addPurchase makes one; consuming removes it.
 */
public class InAppBillingService {

	public static final int RESULT_OK = 0;

	public static final int RESULT_ERROR = 6;

	public static final int RESULT_ITEM_NOT_OWNED = 8;

	/**
	 * Owned SKUs and their purchase tokens.
	 */
	private static final Map<String, String> ownedPurchases = new LinkedHashMap<String, String>();

	public static boolean isBillingSupported() {
		return true;
	}

	public static int buy(String sku) {
		return RESULT_ERROR;
	}

	public static synchronized Map<String, String> getPurchases() {
		return new LinkedHashMap<String, String>(ownedPurchases);
	}

	public static synchronized int consumePurchase(String token) {
		return ownedPurchases.values().remove(token) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	public static synchronized void addPurchase(String sku) {
		ownedPurchases.put(sku, "token." + sku);
	}
}
