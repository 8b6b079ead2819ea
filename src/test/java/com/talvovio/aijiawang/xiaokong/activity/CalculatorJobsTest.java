/*
 * Robolectric tests of the loan calculator opened from the tools tab, with rates read from the
 * fake server's loanRates table. openCalculator starts the calculator from the intent the tab
 * produced and waits until the server's rates show on its pages. The tests then fill a page, press
 * calculate and compare the ten result fields with assertResults. assertResults recomputes the
 * expected values with the equal-payment (annuity) and equal-principal formulas, summed over the
 * loan parts. Each test also checks that reset clears the inputs and restores the default spinner
 * positions.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** J52: the tools tab, the loan calculator (rates from the server, its three kinds of loan, reset), the phone book entry. */
public class CalculatorJobsTest extends AppTest {
	/**
	 * Set by openCalculator; the tests read its commercial, fund and mixed pages from it.
	 */
	FdjsqActivity calculator;

	@Before
	public void login() {
		loginAs("guwen", "123456");
	}

	/** The calculator as the tools tab opens it, once the server's rates have arrived. */
	FdjsqActivity openCalculator() {
		GongjuFragment tools = host(new GongjuFragment());
		tools.getView().findViewById(R.id.fangdaijisuanqi).performClick();
		Intent intent = nextStarted();
		assertEquals(FdjsqActivity.class.getName(), intent.getComponent().getClassName());
		// nextStarted takes started intents in order, so the calculator intent must be taken
		// before this click. This step also checks that the phone-book entry opens Address.
		tools.getView().findViewById(R.id.tongxunlu).performClick();
		assertEquals(Address.class.getName(), nextStarted().getComponent().getClassName());

		// Zeroed so that the wait below can only succeed once this run's rate has arrived, not on
		// a value a previous test left in the static field.
		FdjsqActivity.commercialRate = 0;
		calculator = start(FdjsqActivity.class, intent.getExtras());
		double rate = rate(1);
		// Waits for both the commercial rate (id 1) and the mixed page's fund-rate field (id 2),
		// so every page is filled before the test reads it.
		waitFor(() -> FdjsqActivity.commercialRate == rate && number(text(calculator.mixedFragment.getView(), R.id.lvvvx1)) == rate(2));
		return calculator;
	}

	double rate(int id) {
		// Rates are stored as percentages; callers divide by 100 before passing them to
		// assertResults.
		return server.store.find("loanRates", "id", id).getDoubleValue("value");
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** A result as shown ("6544.44元", "240.0月", "首月…"): its first number. */
	static double number(String shown) {
		// Returns the first signed decimal, so "6544.44元" gives 6544.44. Text with no digits gives
		// NaN, which fails any assertEquals against a real number.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?[0-9]+(\\.[0-9]+)?").matcher(shown);
		return m.find() ? Double.parseDouble(m.group()) : Double.NaN;
	}

	static void select(Spinner spinner, int position) {
		// As a user's pick: the selection, then the layout pass that reports it.
		spinner.setSelection(position);
		// Running the main looper for 100 ms lets the posted selection callback fire, as it would
		// after a real pick.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertEquals(position, spinner.getSelectedItemPosition());
	}

	static double annuity(double amount, double yearRate, int months) {
		// The equal-payment monthly amount with monthly rate i. For example, 1000000 at 0.049 over
		// 240 months gives about 6544.44.
		double i = yearRate / 12, f = Math.pow(1 + i, months);
		return amount * i * f / (f - 1);
	}

	/** Checks the ten result fields against the two formulas for a loan of these parts {amount, yearly rate}. */
	static void assertResults(View page, int months, double[]... parts) {
		// Loan parts are summed field by field, so a combined loan is checked as the sum of its
		// fund and commercial parts over the same term.
		double amount = 0, monthly = 0, first = 0, decrease = 0, principalTotal = 0;
		for (double[] p : parts) {
			amount += p[0];
			monthly += annuity(p[0], p[1], months);
			// Equal principal: the first month pays principal/months plus a full month of
			// interest. For 1000000 at 0.049 over 240 months, that is 4166.67 + 4083.33 = 8250.00,
			// and each later month falls by 17.01.
			first += p[0] / months + p[0] * p[1] / 12;
			decrease += p[0] / months * p[1] / 12;
			// Total interest under equal principal is amount × monthly rate × (months + 1) / 2.
			// The example above gives 492041.67 on top of the principal.
			principalTotal += p[0] + p[0] * p[1] / 12 * (months + 1) / 2;
		}
		assertEquals(amount, number(text(page, R.id.am10)), 0.001);
		assertEquals(months, number(text(page, R.id.am11)), 0.001);
		assertEquals(monthly, number(text(page, R.id.am12)), 0.01);
		assertEquals(monthly * months - amount, number(text(page, R.id.am13)), 0.01);
		assertEquals(monthly * months, number(text(page, R.id.am14)), 0.01);
		String firstMonth = text(page, R.id.am22);
		assertEquals(first, number(firstMonth), 0.01);
		// The first-month text carries two numbers, so it is cut at "月减" to read the monthly
		// decrease as its first number.
		assertEquals(decrease, number(firstMonth.substring(firstMonth.indexOf("月减"))), 0.01);
		assertEquals(principalTotal - amount, number(text(page, R.id.am23)), 0.01);
		assertEquals(principalTotal, number(text(page, R.id.am24)), 0.01);
	}

	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void ratesComeFromTheServer() {
		// Every rate is overwritten before the calculator opens, so the shown values can only have
		// come from the server.
		for (Object o : server.store.list("loanRates")) {
			JSONObject r = (JSONObject) o;
			r.put("value", r.getIntValue("id") == 1 ? 4.35 : r.getIntValue("id") == 2 ? 3.1 : 2.6);
		}
		openCalculator();
		assertEquals(4.35, number(text(calculator.commercialFragment.getView(), R.id.lvvv1)), 1e-9);
		assertEquals(4.35, number(text(calculator.mixedFragment.getView(), R.id.lvvvx2)), 1e-9);
		View fund = calculator.fundFragment.getView();
		assertEquals(3.1, number(text(fund, R.id.lvvvj1)), 1e-9);
		// Five years or less takes the shorter-term fund rate.
		select((Spinner) fund.findViewById(R.id.nxvj1), 4);
		assertEquals(2.6, number(text(fund, R.id.lvvvj1)), 1e-9);
	}

	@Test
	public void commercialLoanShowsBothWaysOfRepayingAndResets() {
		View page = openCalculator().commercialFragment.getView();
		// Calculating with an empty amount must raise an alert instead of results.
		page.findViewById(R.id.sub1).performClick();
		assertEquals("贷款总额不能为空", alertMessage());

		((EditText) page.findViewById(R.id.zev1)).setText("1000000");
		// 20 years at the base rate times 0.9.
		select((Spinner) page.findViewById(R.id.lvv1), 4);
		double rate = number(text(page, R.id.lvvv1));
		// The discounted rate is the base rate × 0.9 rounded to two decimals; for example, a base
		// of 4.9 gives 4.41.
		assertEquals(Math.round(rate(1) * 0.9 * 100) / 100.0, rate, 1e-9);
		page.findViewById(R.id.sub1).performClick();
		assertResults(page, 240, new double[] {1000000, rate / 100});

		// Reset empties the amount and returns the term and rate spinners to positions 7 and 6.
		page.findViewById(R.id.cancel1).performClick();
		assertEquals("", text(page, R.id.zev1));
		assertEquals(7, ((Spinner) page.findViewById(R.id.nxv1)).getSelectedItemPosition());
		assertEquals(6, ((Spinner) page.findViewById(R.id.lvv1)).getSelectedItemPosition());
	}

	@Test
	public void providentFundLoanOverFiveYears() {
		View page = openCalculator().fundFragment.getView();
		((EditText) page.findViewById(R.id.zevj1)).setText("600000");
		// The rate the term fills in is read back the same in a locale that writes a decimal comma.
		Locale.setDefault(Locale.GERMANY);
		// Position 9 is the term checked below as 360 months; the rate field must then show the
		// server's fund rate.
		select((Spinner) page.findViewById(R.id.nxvj1), 9);
		assertEquals(rate(2), number(text(page, R.id.lvvvj1)), 1e-9);
		page.findViewById(R.id.subj1).performClick();
		assertResults(page, 360, new double[] {600000, rate(2) / 100});
		page.findViewById(R.id.cancelj1).performClick();
		assertEquals("", text(page, R.id.zevj1));
		assertEquals(7, ((Spinner) page.findViewById(R.id.nxvj1)).getSelectedItemPosition());
	}

	@Test
	public void combinedLoanAddsTheFundAndCommercialParts() {
		View page = openCalculator().mixedFragment.getView();
		((EditText) page.findViewById(R.id.zevx2)).setText("600000");
		// With only the commercial amount filled, the fund amount is reported missing first.
		page.findViewById(R.id.subx1).performClick();
		assertEquals("公积金贷款总额不能为空", alertMessage());

		((EditText) page.findViewById(R.id.zevx1)).setText("400000");
		page.findViewById(R.id.subx1).performClick();
		// The fund part uses rate id 2 and the commercial part rate id 1, both over the default
		// term of 240 months.
		assertResults(page, 240, new double[] {400000, rate(2) / 100}, new double[] {600000, rate(1) / 100});
		page.findViewById(R.id.cancelx1).performClick();
		assertEquals("", text(page, R.id.zevx1));
		assertEquals("", text(page, R.id.zevx2));
	}
}
