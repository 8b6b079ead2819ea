/*
 * Shows a provident fund loan calculator with an amount field, a term spinner, a rate field and
 * two result rows: equal monthly installments and equal principal. There is no discount spinner;
 * instead, the term spinner's listener picks the rate, so changing the term rewrites the rate
 * field. setUpViews binds the views and wires the listeners, and the calculate listener later
 * parses the inputs and calls cal.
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

public class ProvidentFundFragment extends BaseFragment {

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
    /**
     * This view is inflated with no parent in onCreateView, and init and setUpViews find every
     * view through it.
     */
    private View rootView;
    /**
     * These are package-private so the listeners in this package can read and reset these inputs.
     */
    EditText rateEditText;
    EditText amountEditText;
    Spinner termSpinner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.fragment_fdjsq_gongjinjin, null);
        initialize();
        return rootView;
    }

    private void initialize() {
        setUpViews();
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

    public void init(){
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

    private void setUpViews() {
        // init has to come first, because clear writes to the text views it binds.
        init();
        clear();
        this.amountEditText = (EditText) rootView.findViewById(R.id.zevj1);
        this.termSpinner = (Spinner) rootView.findViewById(R.id.nxvj1);
        this.rateEditText = (EditText) rootView.findViewById(R.id.lvvvj1);
        this.submitButton = (Button) rootView.findViewById(R.id.subj1);
        this.cancelButton = (Button) rootView.findViewById(R.id.cancelj1);

        // The term list comes from FdjsqActivity.loanYears. Each entry must parse as a number of
        // years, because the calculate listener multiplies it by 12.
        ArrayAdapter<String> termAdapter = new ArrayAdapter<>(app, R.layout.simple_spinner_item, FdjsqActivity.loanYears);
        termAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        termSpinner.setAdapter(termAdapter);
        // Index 7 is the default term, also restored by the reset listener; being above 4, it maps
        // to the fund rate in ProvidentFundRateListener.
        termSpinner.setSelection(7, true);
        termSpinner.setVisibility(View.VISIBLE);

        // The rate follows the term selection, not a separate spinner.
        termSpinner.setOnItemSelectedListener(new ProvidentFundRateListener(this, rateEditText));
        submitButton.setOnClickListener(new ProvidentFundCalculateListener(this));
        cancelButton.setOnClickListener(new ProvidentFundResetListener(this));
    }
    /**
     * years is the month count and rate a yearly fraction. With 240000, 240 and 0.0325, the
     * monthly rate is about 0.00270833 and the installment about 1361.4. A zero rate gives 0/0,
     * and the NaN makes new BigDecimal throw NumberFormatException, which the calculate listener
     * catches before any view changes.
     */
    public void cal(double amount, double years, double rate) {
        double monthlyPayment = amount * rate / 12.0 * Math.pow(1.0 + rate / 12.0, years) /
                                    (Math.pow(1.0 + rate / 12.0, years) - 1.0);
        double totalPayment = monthlyPayment * years;

        // Rounding is for display only; ti is taken from the unrounded total.
        double ma = new BigDecimal(monthlyPayment).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double tp = new BigDecimal(totalPayment).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double ti = new BigDecimal(totalPayment - amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double first = amount / years;                                  // 首月本金
        double dec = rate / 12.0 * first;             // 月减金额
        double uall = rate / 12.0 * amount + first;     // 首月月供(首月利息 + 首月本金)

        // first + dec is the last month's payment, so this is the average of the first and last
        // payments times the months. In the example, (1002.71 + 1650) / 2 × 240 ≈ 318325, which
        // leaves 78325 in interest.
        double all = ((first + dec + uall) / 2.0) * years;    // 等额本金还款总额
        double fir = new BigDecimal(uall).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double mon = new BigDecimal(dec).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double tp2 = new BigDecimal(all).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double ti2 = new BigDecimal(all - amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Values are joined with Double.toString, so 240 months shows as 240.0月.
        loanAmountView.setText(amount + "元");
        loanAmountLabelView.setText(amount + "元");
        termView.setText(years + "月");
        termLabelView.setText(years + "月");
        monthlyPaymentView.setText(ma + "元");
        firstMonthView.setText("首月" + fir + ",月减" + mon);
        interestView.setText(ti + "元");
        equalInterestView.setText(ti2 + "元");
        totalPaymentView.setText(tp + "元");
        equalTotalPaymentView.setText(tp2 + "元");
    }
}
