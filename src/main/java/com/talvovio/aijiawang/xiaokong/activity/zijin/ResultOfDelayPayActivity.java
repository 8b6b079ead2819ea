/*
 * Displays a single static result layout and nothing more; it extends plain Activity rather than
 * BaseActivity and reads no intent data.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.Activity;
import android.os.Bundle;

import com.talvovio.aijiawang.xiaokong.R;

public class ResultOfDelayPayActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_of_delay_pay);
	}
}
