/*
 * Applies the loan kind picked in the options popup to ChangeFuKuanActivity. It shows the kind's
 * name and clears both loan amount fields. It then shows the commercial and/or provident-fund
 * sections and sets loanWay to match. For a single-kind loan, the whole unpaidAmount kept by
 * AmountTextWatcher2 goes into that kind's field. The index is saved as loanSubType, so the next
 * popup opens on it.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

 class OptionsSelectedListener implements
OptionsPopupWindow.OnOptionsSelectListener {
	final OptionsPickerOpenListener owner;

	OptionsSelectedListener(OptionsPickerOpenListener owner) {
		this.owner = owner;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int option3) {
		owner.activity.loanTypeText.setText(owner.activity.loanKinds.get(options1));
		owner.activity.loanCommercialEdit.setText("");
		owner.activity.fundAmountEdit.setText("");
		switch (options1) {
			// Index 0 ("Group") shows both sections and leaves the commercial amount editable, so
			// the user can split the amount.
			case 0:
				owner.activity.commercialLoanLayout.setVisibility(View.VISIBLE);
				owner.activity.providentLoanLayout.setVisibility(View.VISIBLE);
				owner.activity.loanWay = "Group";
				owner.activity.loanCommercialEdit.setEnabled(true);
				owner.activity.loanCommercialEdit.setFocusableInTouchMode(true);
				break;
			// Index 1 fills and locks the commercial amount with the full unpaidAmount.
			case 1:
				owner.activity.commercialLoanLayout.setVisibility(View.VISIBLE);
				owner.activity.providentLoanLayout.setVisibility(View.GONE);
				owner.activity.loanWay = "Commercial";
				owner.activity.loanCommercialEdit.setText(NumberUtils.normal(owner.activity.unpaidAmount));
				owner.activity.loanCommercialEdit.setEnabled(false);
				owner.activity.loanCommercialEdit.setFocusableInTouchMode(false);
				break;
			// Index 2 puts unpaidAmount into fundAmountEdit; the commercial field stays locked,
			// and its section is hidden.
			case 2:
				owner.activity.commercialLoanLayout.setVisibility(View.GONE);
				owner.activity.providentLoanLayout.setVisibility(View.VISIBLE);
				owner.activity.loanWay = "Fund";
				owner.activity.fundAmountEdit.setText(NumberUtils.normal(owner.activity.unpaidAmount));
				owner.activity.loanCommercialEdit.setEnabled(false);
				owner.activity.loanCommercialEdit.setFocusableInTouchMode(false);
				break;
			// Any other index still updates the name, clears the fields and is saved, but leaves
			// section visibility and loanWay unchanged.
			default:
				break;
		}

		owner.activity.loanSubType = options1;
	}
}
