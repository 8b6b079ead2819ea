/*
 * Sets the layout and puts a TransactionFragment into its transContent container.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.home.TransactionFragment;

/**
 * 办公 screen of the old dashboard: hosts the transactions page (预约/定购/签约 lists).
 */
public class TransactionActivity extends BaseActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction);
		// On recreation the fragment manager restores the fragment itself; adding it again here
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.transContent, new TransactionFragment()).commit();
		}
	}
}
