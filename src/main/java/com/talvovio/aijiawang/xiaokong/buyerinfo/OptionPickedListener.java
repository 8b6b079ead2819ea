/*
 * Passes the first wheel's index and the matching text from the owner's current options list to
 * the owning fragment; the second and third wheels are ignored.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import com.bigkoo.pickerview.OptionsPopupWindow;

/**
 * Hands the chosen option of a step picker to its fragment.
 */
class OptionPickedListener implements OptionsPopupWindow.OnOptionsSelectListener {
	final OptionsClickListener owner;

	OptionPickedListener(OptionsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onOptionsSelect(int options1, int options2, int options3) {
		// The index is kept so the picker opens on this choice next time.
		owner.selected = options1;
		owner.fragment.onOptionPicked(owner.picker, options1, owner.options.get(options1));
	}
}
