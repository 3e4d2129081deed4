/*
 * An immutable SKU and token pair. IabHelper builds one per owned entry and passes its token to
 * consumePurchase.
 */
package com.minelor.engine.utils.store.util;

/**
 * An owned item: its SKU and the token that consumes it.
 */
public class Purchase {

	private final String mSku;

	private final String mToken;

	public Purchase(String sku, String token) {
		mSku = sku;
		mToken = token;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String toString() {
		return "Purchase: " + mSku;
	}
}
