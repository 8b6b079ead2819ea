/*
 * Checks ID-card numbers against shared precompiled patterns, and adds a check-character test for
 * the 18-character form. Mobile numbers are checked by pattern alone.
 */
package com.talvovio.aijiawang.xiaokong.money;

import java.util.regex.Pattern;

/**
 * Checks of Chinese ID-card and mobile numbers.
 */
public class IdCardUtils {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";
	private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
	private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * A 15-digit number, or an 18-digit one whose last character is its check code.
	 */
	public static boolean isIDCard2(String id) {
		// Null gives false rather than an exception, and so does it in isMobile.
		if (id == null) {
			return false;
		}
		// A 15-digit number passes on its pattern alone, and no check character is computed for
		// it.
		if (ID_15.matcher(id).matches()) {
			return true;
		}
		if (!ID_18.matcher(id).matches()) {
			return false;
		}
		// ID_18 has matched, so the first 17 characters are digits and each char minus '0' is that
		// digit's value.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// sum % 11 indexes CHECK_CODES, so remainder 2 picks 'X'; upper-casing lets a final
		// lowercase x match it.
		return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
