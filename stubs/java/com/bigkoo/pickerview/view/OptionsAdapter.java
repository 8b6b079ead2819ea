// Stand-in helper of the Android-PickerView library (com.bigkoo.pickerview): the option list rows.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Single-choice rows showing each option's toString(), in dark text. */
public class OptionsAdapter<T> extends ArrayAdapter<T> {

	public OptionsAdapter(Context context, List<T> options) {
		super(context, android.R.layout.simple_list_item_single_choice, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setTextColor(0xFF333333);
		return row;
	}
}
