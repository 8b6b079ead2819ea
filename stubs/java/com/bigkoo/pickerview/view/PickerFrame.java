// Stand-in helper of the Android-PickerView library (com.bigkoo.pickerview): the pickers' frame.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A white column with a bar of 取消, the title and 确定 (both buttons call {@code buttons}), above the option lists. */
public class PickerFrame {
	public final LinearLayout root;
	public final TextView titleText;
	public final Button cancelButton;
	public final Button submitButton;
	private final float density;

	public PickerFrame(Context context, View.OnClickListener buttons) {
		density = context.getResources().getDisplayMetrics().density;
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(buttons);
		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xFF333333);
		submitButton = new Button(context);
		submitButton.setText("确定");
		submitButton.setOnClickListener(buttons);
		bar.addView(cancelButton);
		bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bar.addView(submitButton);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Puts the option lists under the bar, {@code heightDp} high. */
	public void addLists(View lists, int heightDp) {
		root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));
	}
}
