/*
 * Resets the combined-loan inputs: it empties both amount fields and restores the default spinner
 * indices.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final CombinedLoanFragment fragment;

    ResetClickListener(CombinedLoanFragment combinedloanfragment) {
		fragment = combinedloanfragment;
	}

	@Override
    public void onClick(View view) {
        fragment.zevx1.setText("");
        fragment.zevx2.setText("");
        // These indices (7 and 6) match the defaults set in mix().
        fragment.nxvx1.setSelection(7,true);
        fragment.lvvx2.setSelection(6, true);
    }
}
