/*
 * Shows a commercial loan calculator with an amount field, a term spinner, a discount spinner that
 * rewrites the rate field, and two rows of results: equal monthly installments and equal
 * principal. onCreateView inflates the layout, and sy binds the views, zeroes the results and
 * wires the three listeners. The calculate listener then parses the inputs and calls cal, which
 * fills both result rows.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.FdjsqActivity;

import java.math.BigDecimal;

public class CommercialLoanFragment extends BaseFragment {
    /** 视图引用定义 */
    private Button submitButton;
    private Button cancelButton;
    private TextView loanAmountView;
    private TextView loanAmountLabelView;
    private TextView termView;
    private TextView termLabelView;
    private TextView monthlyPaymentView;
    private TextView firstMonthView;
    private TextView interestView;
    private TextView equalInterestView;
    private TextView totalPaymentView;
    private TextView equalTotalPaymentView;
    View rootView;

    /**
     * These are package-private so the calculate, rate and reset listeners in this package can
     * read and set them.
     */
    EditText rateEditText;
    EditText amountEditText;
    Spinner termSpinner;
    Spinner discountSpinner;

    private ArrayAdapter<String> termAdapter;
    private ArrayAdapter<String> discountAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fdjsq_shangdai, container, false);
        initialize();
        return rootView;
    }
    private void initialize() {
        sy();
    }

    @Override
    public void onResume() {
        super.onResume();
        termAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        discountAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    }

    public void sy() {
        // init must run before clear, because clear writes to the text views that init looks up.
        init();
        clear();
        amountEditText = (EditText) rootView.findViewById(R.id.zev1);
        termSpinner = (Spinner) rootView.findViewById(R.id.nxv1);
        discountSpinner = (Spinner) rootView.findViewById(R.id.lvv1);
        rateEditText = (EditText) rootView.findViewById(R.id.lvvv1);
        submitButton = (Button) rootView.findViewById(R.id.sub1);
        cancelButton = (Button) rootView.findViewById(R.id.cancel1);

        termAdapter = new ArrayAdapter<>(app, R.layout.simple_spinner_item,
                FdjsqActivity.loanYears);
        termAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        termSpinner.setAdapter(termAdapter);
        // The default term is index 7 of FdjsqActivity.loanYears, and the reset listener returns
        // to the same index.
        termSpinner.setSelection(7, true);
        termSpinner.setVisibility(View.VISIBLE);

        discountAdapter = new ArrayAdapter<>(app, R.layout.simple_spinner_item,
                FdjsqActivity.rateOptions);
        discountAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        discountSpinner.setAdapter(discountAdapter);
        // Index 6 is the 1.0 multiplier in getlvv1, so the default rate is the unscaled commercial
        // rate; the reset listener also restores index 6.
        discountSpinner.setSelection(6, true);
        discountSpinner.setVisibility(View.VISIBLE);

        // Each discount choice overwrites the rate field, but the user can still type a rate by
        // hand before calculating.
        discountSpinner.setOnItemSelectedListener(new CommercialRateListener(this, rateEditText));

        submitButton.setOnClickListener(new CommercialCalculateListener(this));
        cancelButton.setOnClickListener(new CommercialResetListener(this));
    }

    /**
     * years is the month count and rate the yearly rate as a fraction. With 120000, 12 and 0.06,
     * the monthly rate is 0.005, and the installment is 120000 × 0.005 × 1.005^12 / (1.005^12 − 1)
     * ≈ 10328.0. A rate of 0 gives 0/0, and the resulting NaN makes new BigDecimal throw
     * NumberFormatException before any view is written; the calculate listener catches it.
     */
    public void cal(double amount, double years, double rate) {
        double monthlyPayment = amount * rate / 12.0 * Math.pow(1.0 + rate / 12.0, years) /
                (Math.pow(1.0 + rate / 12.0, years) - 1.0);
        double totalPayment = monthlyPayment * years;

        // Values are rounded half up to two decimals for display only; ti is taken from the
        // unrounded totalPayment.
        double ma = new BigDecimal(monthlyPayment).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double tp = new BigDecimal(totalPayment).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double ti = new BigDecimal(totalPayment - amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // In the equal principal plan, p is the fixed principal per month, mon the monthly drop in
        // payment and a0 the first payment; in the example, p = 10000, mon = 50 and a0 = 10600.
        double p = amount / years;
        double mon = rate / 12 * p;
        double a0 = rate / 12 * amount + p;
        // Payments fall linearly from a0 to the last one, p + mon, so the total is their average
        // times the months: (10050 + 10600) / 2 × 12 = 123900, leaving 3900 in interest.
        double etal = (p + mon + a0)/2 * years;

        double fir = new BigDecimal(a0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double month_dec = new BigDecimal(mon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double tp2 = new BigDecimal(etal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double ti2 = new BigDecimal(etal - amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Doubles are joined with Double.toString, so 120000 shows as 120000.0元.
        loanAmountView.setText(amount + "元");
        loanAmountLabelView.setText(amount + "元");
        termView.setText(years + "月");
        termLabelView.setText(years + "月");
        monthlyPaymentView.setText(ma + "元");
        firstMonthView.setText("首月" + fir + ",月减" + month_dec);
        interestView.setText(ti + "元");
        equalInterestView.setText(ti2 + "元");
        totalPaymentView.setText(tp + "元");
        equalTotalPaymentView.setText(tp2 + "元");
    }

    public void init() {
        loanAmountView = (TextView) rootView.findViewById(R.id.am10);
        loanAmountLabelView = (TextView) rootView.findViewById(R.id.am20);
        termView = (TextView) rootView.findViewById(R.id.am11);
        termLabelView = (TextView) rootView.findViewById(R.id.am21);
        monthlyPaymentView = (TextView) rootView.findViewById(R.id.am12);
        firstMonthView = (TextView) rootView.findViewById(R.id.am22);
        interestView = (TextView) rootView.findViewById(R.id.am13);
        equalInterestView = (TextView) rootView.findViewById(R.id.am23);
        totalPaymentView = (TextView) rootView.findViewById(R.id.am14);
        equalTotalPaymentView = (TextView) rootView.findViewById(R.id.am24);
    }

    public void clear() {
        loanAmountView.setText("0元");
        loanAmountLabelView.setText("0元");
        termView.setText("0月");
        termLabelView.setText("0月");
        monthlyPaymentView.setText("0元");
        firstMonthView.setText("0元");
        interestView.setText("0元");
        equalInterestView.setText("0元");
        totalPaymentView.setText("0元");
        equalTotalPaymentView.setText("0元");
    }

    /**
     * Scales the base commercial rate by the discount position, from 0.7 times at position 0 to
     * 1.3 times at position 9; any other position returns the base rate unchanged. The result
     * stays in the percent form the rate field holds.
     */
    public double getlvv1(int position) {
        double v = FdjsqActivity.commercialRate;
        switch (position) {
            case 0: v = FdjsqActivity.commercialRate * 0.7; break; // 0.7 ～ 1.3 倍

            case 1: v = FdjsqActivity.commercialRate * 0.75; break;
            case 2: v = FdjsqActivity.commercialRate * 0.8; break;
            case 3: v = FdjsqActivity.commercialRate * 0.85; break;
            case 4: v = FdjsqActivity.commercialRate * 0.9; break;
            case 5: v = FdjsqActivity.commercialRate * 0.95; break;
            case 6: v = FdjsqActivity.commercialRate * 1.0; break;
            case 7: v = FdjsqActivity.commercialRate * 1.1; break;
            case 8: v = FdjsqActivity.commercialRate * 1.2; break;
            case 9: v = FdjsqActivity.commercialRate * 1.3; break;
            default: break;
        }
        return v;
    }
}
