/*
 * Activity that only runs the BaseActivity creation step and sets no layout, views or listeners of
 * its own.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;

public class TuiTransDeatils extends BaseActivity {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
