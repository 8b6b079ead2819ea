/*
 * Runs the provident fund calculation when its button is tapped. If the amount or rate is empty,
 * an alert dialog names the missing field; otherwise the three inputs are parsed and given to the
 * fragment's cal, which fills both repayment rows.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.app.AlertDialog;
import android.text.Editable;
import android.view.View;

class ProvidentFundCalculateListener implements View.OnClickListener {
    final ProvidentFundFragment owner;

    ProvidentFundCalculateListener(ProvidentFundFragment owner) {this.owner = owner;}

    @Override
    public void onClick(View view) {
        Editable text = owner.amountEditText.getText();
        if (text.toString() != null && text.toString().length() > 0) {
            Editable rate = owner.rateEditText.getText();
            if (rate.toString() != null && rate.toString().length() > 0) {
                // Text that is not a number throws NumberFormatException, which is caught below
                // and leaves the calculation undone.
                try {
                double amount = Double.parseDouble(text.toString());
                // Years from the term spinner times 12, so an entry of 30 gives 360.0 monthly
                // payments.
                double years = Double.parseDouble(owner.termSpinner.getSelectedItem().toString())*12.0;
                rate = owner.rateEditText.getText();
                // The yearly percent becomes a fraction, so 3.25 becomes 0.0325, the form cal
                // expects.
                double r = Double.parseDouble(rate.toString())/100.0;
                owner.cal(amount, years, r);
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                new AlertDialog.Builder(owner.getActivity()).setTitle("提示").setMessage("利率不能为空").setPositiveButton("OK", null).show();
            }
        } else {
            new AlertDialog.Builder(owner.getActivity()).setTitle("提示").setMessage("贷款总额不能为空").setPositiveButton("OK", null).show();
        }
    }
}
