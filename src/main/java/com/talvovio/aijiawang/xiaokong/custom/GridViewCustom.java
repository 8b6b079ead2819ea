/*
 * Makes a GridView measure its full content height, so it can sit inside a ScrollView without
 * needing its own scrolling.
 */
package com.talvovio.aijiawang.xiaokong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView类，为了适应ScrollView的嵌套
 * */
public class GridViewCustom extends GridView {

	public GridViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewCustom(Context context) {
		super(context);
	}

	public GridViewCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Shifting right by two keeps the size within the bits a MeasureSpec can store beside its
	    // mode bits. With AT_MOST and this large bound, the grid measures all of its rows instead
	    // of a clipped height.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                       MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
