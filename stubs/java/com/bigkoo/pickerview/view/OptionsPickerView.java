// Stand-in for the Android-PickerView library's three-level picker (com.bigkoo.pickerview.view).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with three option lists side by side. With linkage, the second list shows the
 * options under the first list's choice and the third those under the second's. 确定 reports the
 * three checked indexes.
 */
public class OptionsPickerView<T> extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final PickerFrame frame;
	/**
	 * Plain scrolling lists stand where the library shows wheel views, so nothing scrolls round
	 * cyclically, and an option is chosen by tapping it rather than by scrolling it to the middle.
	 */
	private final ListView[] lists = new ListView[3];
	private ArrayList<T> options1;
	private ArrayList<ArrayList<T>> options2;
	private ArrayList<ArrayList<ArrayList<T>>> options3;
	private boolean linkage;
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		frame = new PickerFrame(context, this);
		LinearLayout columns = new LinearLayout(context);
		for (int i = 0; i < lists.length; i++) {
			lists[i] = new ListView(context);
			lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lists[i].setOnItemClickListener(this);
			columns.addView(lists[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		frame.addLists(columns, 240);
		setContentView(frame.root);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
			ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
		this.options1 = options1;
		this.options2 = options2;
		this.options3 = options3;
		this.linkage = linkage;
		showFrom(0, 0, 0, 0);
	}

	/** The lists do not wrap around, so there is nothing to switch. */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		showFrom(0, option1, option2, option3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void setTitle(CharSequence title) {
		frame.titleText.setText(title);
	}

	private static <E> E at(List<E> list, int index) {
		return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
	}

	/** Refills the lists from the given level down, checking the given indexes. */
	private void showFrom(int level, int o1, int o2, int o3) {
		if (level <= 0) fill(0, options1, o1);
		int k1 = linkage ? o1 : 0;
		int k2 = linkage ? o2 : 0;
		if (level <= 1) fill(1, at(options2, k1), o2);
		fill(2, at(at(options3, k1), k2), o3);
	}

	private void fill(int level, List<T> items, int checked) {
		ListView list = lists[level];
		list.setAdapter(new OptionsAdapter<T>(getContext(), items == null ? new ArrayList<T>() : items));
		list.clearChoices();
		if (items != null && checked >= 0 && checked < items.size()) {
			list.setItemChecked(checked, true);
			list.setSelection(checked);
		}
	}

	private int checked(int level) {
		int position = lists[level].getCheckedItemPosition();
		return position < 0 ? 0 : position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == lists[0]) {
			showFrom(1, position, 0, 0);
		} else if (parent == lists[1]) {
			showFrom(2, checked(0), position, 0);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == frame.submitButton && listener != null) {
			listener.onOptionsSelect(checked(0), checked(1), checked(2));
		}
		dismiss();
	}
}
