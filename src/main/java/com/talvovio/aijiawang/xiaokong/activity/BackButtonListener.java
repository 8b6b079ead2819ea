/*
 * Click listener that hands every click on its view to the customer-project activity's back-press
 * handling, so the view behaves like the system back key.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

/**
 * 返回键点击事件
 */
class BackButtonListener implements View.OnClickListener{

	final CustomerProjectActivity activity;
	
	BackButtonListener(CustomerProjectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
