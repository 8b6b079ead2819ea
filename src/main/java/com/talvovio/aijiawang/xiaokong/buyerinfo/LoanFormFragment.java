/*
 * Builds the payment-plan form of the booking flow and keeps the chosen plan in public fields.
 * onCreateView binds the views and either loads a saved plan through fill or prefills the amount
 * still to pay from the host activity. It then refreshes the visible sections and attaches the
 * pickers, the date fields and the instalment-count watcher. Picker results come back through
 * onOptionPicked, and a new instalment count comes back through onInputChanged. Both update the
 * type codes and rows, then call showPaymentType or showLoanWay, which switch the layouts and keep
 * loanSubType in step with instalmentRows.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentAddAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Booking step 4, the payment plan: a mortgage (combined, commercial or housing-fund loan),
 * instalments (one row per period) or a one-off payment.
 */
public class LoanFormFragment extends StepFragment {
	/**
	 * Picker ids handed to each OptionsClickListener; the same id comes back as the picker
	 * argument of onOptionPicked, which switches on it.
	 */
	static final int PICK_PAYMENT = 1, PICK_LOAN_WAY = 2, PICK_BANK = 3, PICK_FUND_TYPE = 4;

	/** 0 Mortgage, 1 Instalment, 2 Once_Paid, in the order of the payment picker. */
	public int paymentType = 0;
	/** 0 Group, 1 Commercial, 2 Fund, in the order of the loan picker. */
	public int loanWayType = 0;
	/** Number of instalment rows to send; 0 unless paying by instalments. */
	public int loanSubType = 0;
	/** Instalment rows {paymentAmount, paymentDate}; at least loanSubType of them. */
	public JSONArray installmentArray = new JSONArray();
	/**
	 * Null until a bank is picked or a saved plan supplies one; fill copies it from the saved
	 * "bank" value.
	 */
	public String bankName;
	public String fundTypeName;

	public EditText downPaymentEdit, loanAmountEdit, loanPeriodEdit, loanCommercialAmountEdit, fundAmountEdit,
			instalmentTotalAmountEdit, instalmentNumberEdit, paymentAmountEdit;
	public TextView firstPayDateText, commercialToAccountDateValue, fundToAccountDateValue, oneTimeDateText;

	private TextView paymentTypeText, loanWayText, bankText, fundTypeText;
	private View mortgageLayout, instalmentLayout, onceLayout, commercialLayout, fundLayout;
	private ListView instalmentList;
	/** Rows built for the number typed, kept while another payment type is shown. */
	private int instalmentRows = 0;
	/**
	 * The list position doubles as the type code: showPaymentType indexes this list with
	 * paymentType, so paymentType must stay within 0..2.
	 */
	static final ArrayList<String> PAYMENT_TYPES = new ArrayList<>(Arrays.asList("贷款", "分期", "一次性"));
	/**
	 * Indexed by loanWayType in showLoanWay, so the order must match its codes 0 Group, 1
	 * Commercial, 2 Fund.
	 */
	static final ArrayList<String> LOAN_WAYS = new ArrayList<>(Arrays.asList("组合贷款", "商业贷款", "公积金贷款"));

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment hands the view back to its host
		// instead of adding it itself.
		View rootView = inflater.inflate(R.layout.fragment_trans_add_payment, container, false);
		paymentTypeText = (TextView) rootView.findViewById(R.id.paymentTypeText);
		mortgageLayout = rootView.findViewById(R.id.daikuang);
		instalmentLayout = rootView.findViewById(R.id.fenqi);
		onceLayout = rootView.findViewById(R.id.yicixing);
		commercialLayout = rootView.findViewById(R.id.shangyedaikuan);
		fundLayout = rootView.findViewById(R.id.gongjijindaikuan);
		downPaymentEdit = (EditText) rootView.findViewById(R.id.downPayment);
		firstPayDateText = (TextView) rootView.findViewById(R.id.downPaymentDate);
		loanAmountEdit = (EditText) rootView.findViewById(R.id.loanAmount);
		loanPeriodEdit = (EditText) rootView.findViewById(R.id.loanPeriod);
		loanWayText = (TextView) rootView.findViewById(R.id.loanWay);
		bankText = (TextView) rootView.findViewById(R.id.bank);
		loanCommercialAmountEdit = (EditText) rootView.findViewById(R.id.loanCommercialAmount);
		commercialToAccountDateValue = (TextView) rootView.findViewById(R.id.loanToAccountDateValue);
		fundTypeText = (TextView) rootView.findViewById(R.id.fundType);
		fundAmountEdit = (EditText) rootView.findViewById(R.id.fundAmount);
		fundToAccountDateValue = (TextView) rootView.findViewById(R.id.fundToAccountDateValue);
		instalmentTotalAmountEdit = (EditText) rootView.findViewById(R.id.instalment_TotalAmount);
		instalmentNumberEdit = (EditText) rootView.findViewById(R.id.instalment_number);
		instalmentList = (ListView) rootView.findViewById(R.id.addfenqilist);
		paymentAmountEdit = (EditText) rootView.findViewById(R.id.paymentAmount);
		oneTimeDateText = (TextView) rootView.findViewById(R.id.yicixingtimeText);

		// The first-payment and one-off dates default to today's text. The two to-account dates
		// show a prompt until the user picks a date or a saved plan fills one in.
		firstPayDateText.setText(today());
		commercialToAccountDateValue.setText("请选择商贷到账日期");
		fundToAccountDateValue.setText("请选择公积金到账日期");
		oneTimeDateText.setText(today());

		Bundle args = getArguments();
		// Edit mode needs the "bianji" flag set and a non-empty "details" JSON. Its paymentPlan
		// object may be null, in which case fill returns at once and the defaults stay.
		if (args != null && args.getBoolean("bianji") && !TextUtils.isEmpty(args.getString("details"))) {
			fill(JSON.parseObject(args.getString("details")).getJSONObject("paymentPlan"));
		} else {
			// A new plan starts from the amount still to pay.
			double amount = planAmount();
			// When the deposit covers the total, the amount fields are left empty. For example, a
			// total of 1000000 less a deposit of 50000 fills both fields with "950000.00".
			// Locale.US keeps the decimal point regardless of the device locale.
			if (amount > 0) {
				String text = String.format(Locale.US, "%.2f", amount);
				paymentAmountEdit.setText(text);
				instalmentTotalAmountEdit.setText(text);
			}
		}
		// Run after fill so the labels, the layouts and loanSubType match the types and rows just
		// loaded.
		showPaymentType();
		showLoanWay();
		// Only registered now, so the setText that fill does on this field fires no watcher.
		// Otherwise the loaded rows, with their amounts and dates, would be replaced by empty
		// ones.
		instalmentNumberEdit.addTextChangedListener(new InputWatcher(this, instalmentNumberEdit));
		// The payment and loan-way pickers get their fixed lists. The bank and fund-type pickers
		// get a key string instead.
		rootView.findViewById(R.id.paymentTypeLinear).setOnClickListener(new OptionsClickListener(this, PICK_PAYMENT, PAYMENT_TYPES));
		rootView.findViewById(R.id.loanWayLinear).setOnClickListener(new OptionsClickListener(this, PICK_LOAN_WAY, LOAN_WAYS));
		rootView.findViewById(R.id.bankLinear).setOnClickListener(new OptionsClickListener(this, PICK_BANK, "Bank"));
		rootView.findViewById(R.id.fundTypeLinear).setOnClickListener(new OptionsClickListener(this, PICK_FUND_TYPE, "FundType"));
		// Each DateClickListener is given the TextView it writes the picked date into.
		rootView.findViewById(R.id.downPaymentDateLinear).setOnClickListener(new DateClickListener(this, firstPayDateText));
		rootView.findViewById(R.id.loanToAccountDateLinear).setOnClickListener(new DateClickListener(this, commercialToAccountDateValue));
		rootView.findViewById(R.id.fundToAccountDateLinear).setOnClickListener(new DateClickListener(this, fundToAccountDateValue));
		rootView.findViewById(R.id.yicixingtime).setOnClickListener(new DateClickListener(this, oneTimeDateText));
		return rootView;
	}

	/** The amount a new plan has to cover: the booking's transaction total less the deposit. */
	double planAmount() {
		// Casts the host activity, so the fragment must be attached to an AddDingGou; with any
		// other host this cast fails.
		AddDingGou form = (AddDingGou) getActivity();
		return form.totalAmount - form.depositAmount;
	}

	/** Called whenever the chosen types or the instalment rows change. */
	void planChanged() {
	}

	/** Shows a saved payment plan (details.paymentPlan). */
	private void fill(JSONObject plan) {
		// A missing plan or paymentMethod leaves every field at its default, and paymentType stays
		// 0.
		if (plan == null || plan.getString("paymentMethod") == null) {
			return;
		}
		// Any method other than the three below matches no case, so the form keeps its defaults.
		switch (plan.getString("paymentMethod")) {
			case "Mortgage":
				paymentType = 0;
				// Only the first mortgage entry is shown; an absent or empty array leaves the
				// mortgage fields blank.
				JSONArray mortgages = plan.getJSONArray("PaymentPlanMortgages");
				if (mortgages == null || mortgages.isEmpty()) {
					break;
				}
				JSONObject loan = mortgages.getJSONObject(0);
				downPaymentEdit.setText(loan.getString("downPaymentAmount"));
				// Each saved date goes through datePart only when present; otherwise the default
				// text set in onCreateView stays.
				if (!TextUtils.isEmpty(loan.getString("appointedDownPaymentDate"))) {
					firstPayDateText.setText(datePart(loan.getString("appointedDownPaymentDate")));
				}
				loanAmountEdit.setText(loan.getString("loanAmount"));
				loanPeriodEdit.setText(loan.getString("loanPeriod"));
				// "Commercial" maps to 1 and "Fund" to 2. Any other value, including null, maps to
				// 0, the combined loan that shows both sections.
				loanWayType = "Commercial".equals(loan.getString("loanWay")) ? 1 : "Fund".equals(loan.getString("loanWay")) ? 2 : 0;
				bankName = loan.getString("bank");
				bankText.setText(bankName);
				loanCommercialAmountEdit.setText(loan.getString("loanCommercialAmount"));
				if (!TextUtils.isEmpty(loan.getString("appointedLoanToAccountDate"))) {
					commercialToAccountDateValue.setText(datePart(loan.getString("appointedLoanToAccountDate")));
				}
				fundTypeName = loan.getString("fundType");
				fundTypeText.setText(fundTypeName);
				fundAmountEdit.setText(loan.getString("fundAmount"));
				if (!TextUtils.isEmpty(loan.getString("appointedFundToAccountDate"))) {
					fundToAccountDateValue.setText(datePart(loan.getString("appointedFundToAccountDate")));
				}
				break;
			case "Instalment":
				paymentType = 1;
				instalmentTotalAmountEdit.setText(plan.getString("paymentAmount"));
				JSONArray rows = plan.getJSONArray("PaymentPlanInstallments");
				if (rows != null) {
					// The saved rows are copied into fresh objects numbered from 1, keeping only
					// the amount and the date part of the payment date.
					installmentArray = new JSONArray();
					for (int i = 0; i < rows.size(); i++) {
						JSONObject row = rows.getJSONObject(i);
						JSONObject item = new JSONObject();
						item.put("number", i + 1);
						item.put("paymentAmount", row.getString("paymentAmount"));
						item.put("paymentDate", datePart(row.getString("paymentDate")));
						installmentArray.add(item);
					}
					// instalmentRows follows the saved row count, so three saved rows give an
					// instalment number of "3" and three list rows.
					instalmentRows = rows.size();
					instalmentNumberEdit.setText(String.valueOf(instalmentRows));
					instalmentList.setAdapter(new InstallmentAddAdapter(app, getActivity(), installmentArray, instalmentRows));
				}
				break;
			case "Once_Paid":
				paymentType = 2;
				paymentAmountEdit.setText(plan.getString("paymentAmount"));
				if (!TextUtils.isEmpty(plan.getString("appointedToAccountDate"))) {
					oneTimeDateText.setText(datePart(plan.getString("appointedToAccountDate")));
				}
				break;
		}
	}

	@Override
	void onOptionPicked(int picker, int index, String value) {
		switch (picker) {
			case PICK_PAYMENT:
				// The picker position is used directly as the type code, relying on PAYMENT_TYPES
				// and LOAN_WAYS being in code order.
				paymentType = index;
				showPaymentType();
				break;
			case PICK_LOAN_WAY:
				loanWayType = index;
				showLoanWay();
				break;
			case PICK_BANK:
				// For the bank and fund-type pickers only the picked text matters, and it is both
				// stored and shown.
				bankName = value;
				bankText.setText(value);
				break;
			case PICK_FUND_TYPE:
				fundTypeName = value;
				fundTypeText.setText(value);
				break;
		}
	}

	/** The instalment number changed: one empty row per period, at most 20. */
	@Override
	void onInputChanged(EditText input) {
		String text = input.getText().toString();
		// Any change to the count throws away the earlier rows, including amounts and dates
		// already entered.
		installmentArray = new JSONArray();
		instalmentRows = 0;
		if (!TextUtils.isEmpty(text)) {
			// An empty field skips this block, so the list is reset to zero rows.
			int count = Integer.parseInt(text);
			// A count above 20 is capped. For example, typing 25 sets "20", the watcher calls
			// back, and that call builds 20 rows.
			if (count > 20 || count < 0) {
				// Setting the text calls this again, which then builds 20 rows.
				input.setText("20");
				return;
			}
			for (int i = 0; i < count; i++) {
				JSONObject item = new JSONObject();
				item.put("number", i + 1);
				installmentArray.add(item);
			}
			instalmentRows = count;
		}
		// The adapter is rebuilt on every change, including the empty case with zero rows.
		instalmentList.setAdapter(new InstallmentAddAdapter(app, getActivity(), installmentArray, instalmentRows));
		// Refreshes loanSubType from the new instalmentRows.
		showPaymentType();
	}

	private void showPaymentType() {
		paymentTypeText.setText(PAYMENT_TYPES.get(paymentType));
		mortgageLayout.setVisibility(paymentType == 0 ? View.VISIBLE : View.GONE);
		instalmentLayout.setVisibility(paymentType == 1 ? View.VISIBLE : View.GONE);
		onceLayout.setVisibility(paymentType == 2 ? View.VISIBLE : View.GONE);
		// Only an instalment plan has rows to check and send.
		loanSubType = paymentType == 1 ? instalmentRows : 0;
		planChanged();
	}

	private void showLoanWay() {
		loanWayText.setText(LOAN_WAYS.get(loanWayType));
		// The combined loan (0) shows both the commercial and the fund sections. Commercial (1)
		// hides the fund section and Fund (2) hides the commercial one.
		commercialLayout.setVisibility(loanWayType != 2 ? View.VISIBLE : View.GONE);
		fundLayout.setVisibility(loanWayType != 1 ? View.VISIBLE : View.GONE);
		planChanged();
	}
}
