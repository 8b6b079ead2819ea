/*
 * Removes the last phone row, or clears it when it is the only one, lowering the shared static
 * AddBuilder.telIndex by one and using it as the index of the new last row.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvovio.aijiawang.xiaokong.R;

public class DeleteTelClickListener implements View.OnClickListener {

	final AddBuilder owner;

	public DeleteTelClickListener(AddBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// At index 0 the number is only emptied, so the main phone row is never removed.
		if (AddBuilder.telIndex == 0) {
			((EditText) owner.telLayout.getChildAt(AddBuilder.telIndex)
					.findViewById(R.id.tel)).setText("");
		} else {
			// 展示删除前的电话号码框
			AddBuilder.telIndex = AddBuilder.telIndex - 1;
			owner.telLayout
					.removeViewAt(owner.telLayout.getChildCount() - 1);
			// The new last row's delete icon is shown and given a fresh listener so that it can
			// remove that row next.
			ImageView deleteTel = (ImageView) owner.telLayout
					.getChildAt(AddBuilder.telIndex).findViewById(R.id.deleteTel);
			deleteTel
					.setOnClickListener(new DeleteTelClickListener(owner));
			deleteTel.setVisibility(View.VISIBLE);
		}
	}

}
