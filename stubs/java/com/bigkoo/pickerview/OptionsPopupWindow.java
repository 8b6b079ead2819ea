// Stand-in for the Android-PickerView library's option popup (com.bigkoo.pickerview).
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.view.OptionsAdapter;
import com.bigkoo.pickerview.view.PickerFrame;

import java.util.ArrayList;

/** A bottom popup listing the options; 确定 reports the checked index as options1 and closes it. */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private final PickerFrame frame;
	private final ListView listView;
	private OnOptionsSelectListener listener;

	public OptionsPopupWindow(Context context) {
		super(context);
		this.context = context;
		frame = new PickerFrame(context, this);
		listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		frame.addLists(listView, 220);
		setContentView(frame.root);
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
		frame.titleText.setText(title);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view == frame.submitButton) {
			int checked = listView.getCheckedItemPosition();
			if (listener != null && checked != ListView.INVALID_POSITION) {
				// The stub has a single list, so the second and third indexes are always passed as
				// 0. The library's picker can fill up to three linked option levels.
				listener.onOptionsSelect(checked, 0, 0);
			}
		}
		dismiss();
	}
}
