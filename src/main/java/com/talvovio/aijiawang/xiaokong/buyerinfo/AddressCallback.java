/*
 * Lets the buyer step pass each typed mailing address to the form that hosts it.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

/**
 * Implemented by the booking/contract forms: the buyer step reports the typed mailing address.
 */
public interface AddressCallback {
	void getAddress(String address);
}
