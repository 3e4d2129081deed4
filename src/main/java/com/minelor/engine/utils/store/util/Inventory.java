/*
 * Maps SKU to Purchase. addPurchase is package-private, so only this package fills it. A second
 * purchase with the same SKU replaces the first, and an unknown SKU gives null.
 */
package com.minelor.engine.utils.store.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that the user owns, by SKU.
 */
public class Inventory {

	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
