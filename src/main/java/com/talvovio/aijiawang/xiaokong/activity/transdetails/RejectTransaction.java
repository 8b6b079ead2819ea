/*
 * Activity with a remark field and a reject view whose clicks go to
 * RejectTransactionClickListener. While it lives, it listens on the default EventBus. A
 * StatusMessage with code 28 delivered on the main thread sets result 28, applies the pre_in and
 * pre_out transition and finishes the activity.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

public class RejectTransaction extends BaseActivity {
	private TextView rejectButton;
	EditText remarkEdit;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_reject);
		// It is registered here and unregistered in onDestroy, so events reach it only while it
		// exists.
		EventBus.getDefault().register(this);
		this.rejectButton = (TextView) findViewById(R.id.reject);
		remarkEdit = (EditText) findViewById(R.id.beizhu);
		this.rejectButton
				.setOnClickListener(new RejectTransactionClickListener(this));
	}

	public void onEventMainThread(StatusMessage sm) {

		if (sm.getCode() == 28) {
			setResult(28);
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			this.finish();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);// 取消订阅事件
	}

}
