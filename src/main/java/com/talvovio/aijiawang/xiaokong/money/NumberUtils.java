/*
 * Does double arithmetic through BigDecimal.valueOf, which starts from each double's shortest
 * decimal string. So add(0.1, 0.2) returns 0.3, where plain doubles give 0.30000000000000004.
 */
package com.talvovio.aijiawang.xiaokong.money;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on money amounts.
 */
public class NumberUtils {

	public static int compare(double v1, double v2) {
		// Returns -1, 0 or 1 by numeric value, so 1.0 and 1.00 compare equal.
		return BigDecimal.valueOf(v1).compareTo(BigDecimal.valueOf(v2));
	}

	public static double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double round(double v, int scale) {
		// Rounds half up, so round(2.345, 2) gives 2.35.
		return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * The amount as plain text, without exponent or trailing zeros.
	 */
	public static String normal(double v) {
		BigDecimal value = BigDecimal.valueOf(v).stripTrailingZeros();
		// toPlainString avoids exponent form: 100.0 strips to 1E+2 but prints "100". Zero is
		// answered with "0" directly.
		return value.signum() == 0 ? "0" : value.toPlainString();
	}
}
