/*
 * Feeds a grid from an array of drawable resource ids, with one ImageView per id. The item is the
 * id itself, and the item id is the position.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.money.DensityUtil;

/**
 * Icon grid of the main menu; cell i shows icons[i].
 */
public class MenuGridAdapter extends BaseAdapter {

	private MyApplication app;
	private int[] icons;

	public MenuGridAdapter(MyApplication app, int[] icons) {
		this.app = app;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter returns is an ImageView. New cells get
		// full width, a 90 dp height converted to pixels by DensityUtil, and a scale type that
		// fits the icon without cropping.
		ImageView icon = (ImageView) convertView;
		if (icon == null) {
			icon = new ImageView(app);
			icon.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(app, 90)));
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		icon.setImageResource(icons[position]);
		return icon;
	}
}
