/*
 * Click listener for the back button: it calls YanQiFuKuanActivity's onBackPressed, so it behaves
 * like the system back key.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

	/**
	 * 退回按钮的单击事件。
	 *
	 */
	class YanQiFuKuanBackClickListener
			implements View.OnClickListener {
		
		final YanQiFuKuanActivity activity;

		/**
		 *  构造函数。
		 *  @param activity 发起回调的YanQiFuKuanActivity对象。
		 */
		YanQiFuKuanBackClickListener(YanQiFuKuanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.onBackPressed();
		}
		
	}
