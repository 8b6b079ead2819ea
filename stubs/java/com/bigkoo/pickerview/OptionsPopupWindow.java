// Stand-in for the Android-PickerView library's option popup (com.bigkoo.pickerview).
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsAdapter;

import java.util.ArrayList;

/** A bottom popup listing the options; 确定 reports the checked index as options1 and closes it. */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private final TextView titleText;
	private final Button cancelButton;
	private final Button submitButton;
	private final ListView listView;
	private OnOptionsSelectListener listener;

	public OptionsPopupWindow(Context context) {
		super(context);
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xFF333333);
		submitButton = new Button(context);
		submitButton.setText("确定");
		submitButton.setOnClickListener(this);
		bar.addView(cancelButton);
		bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bar.addView(submitButton);
		listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density)));
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/** Lists the options; the first one starts checked. */
	public void setPicker(ArrayList<String> options) {
		listView.setAdapter(new OptionsAdapter<String>(context, options));
		setSelectOptions(0);
	}

	public void setSelectOptions(int option1) {
		if (listView.getAdapter() != null && option1 >= 0 && option1 < listView.getAdapter().getCount()) {
			listView.setItemChecked(option1, true);
			listView.setSelection(option1);
		}
	}

	/** Sets the title shown between the two buttons. */
	public void setTimeChoice(String title) {
		titleText.setText(title);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view == submitButton) {
			int checked = listView.getCheckedItemPosition();
			if (listener != null && checked != ListView.INVALID_POSITION) {
				listener.onOptionsSelect(checked, 0, 0);
			}
		}
		dismiss();
	}
}
