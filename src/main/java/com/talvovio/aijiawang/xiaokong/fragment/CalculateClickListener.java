/*
 * Click handling for the combined loan calculator. It reads CombinedLoanFragment's four inputs and
 * shows a dialog for the first empty one. Otherwise it passes cal the commercial amount, the term
 * in months and the commercial rate first, then the fund amount and rate, with both rates as
 * fractions.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 组合贷款「计算」: checks both loan amounts and rates, then computes with the term in months.
 */
class CalculateClickListener implements View.OnClickListener {
	final CombinedLoanFragment fragment;

	CalculateClickListener(CombinedLoanFragment combinedloanfragment) {
		fragment = combinedloanfragment;
	}

	@Override
	public void onClick(View view) {
		// zevx1/lvvvx1 hold the provident-fund part, zevx2/lvvvx2 the commercial part.
		String fundAmount = fragment.zevx1.getText().toString();
		String fundRate = fragment.lvvvx1.getText().toString();
		String commercialAmount = fragment.zevx2.getText().toString();
		String commercialRate = fragment.lvvvx2.getText().toString();
		if (fundAmount.length() == 0) {
			alert("公积金贷款总额不能为空");
		} else if (commercialAmount.length() == 0) {
			alert("商业贷款总额不能为空");
		} else if (fundRate.length() == 0 || commercialRate.length() == 0) {
			alert("利率不能为空");
		} else {
			// Text that is not a number leaves the calculation undone.
			try {
			// The spinner holds years, so 20 gives 240 months; a rate typed as 4.9 is passed as
			// 0.049.
			double months = Double.parseDouble(fragment.nxvx1.getSelectedItem().toString()) * 12.0;
			fragment.cal(Double.parseDouble(commercialAmount), months, Double.parseDouble(commercialRate) / 100.0,
					Double.parseDouble(fundAmount), Double.parseDouble(fundRate) / 100.0);
			} catch (NumberFormatException e) {
				return;
			}
		}
	}

	private void alert(String message) {
		new AlertDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage(message).setPositiveButton("OK", null).show();
	}
}
