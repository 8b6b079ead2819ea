/*
 * Shared click handler for the follow-up details screen that dispatches on the clicked view's id.
 * It dials the shown number, opens a SelectionPopup for follow-up type or customer level backed by
 * lists the activity loaded, opens the customer's follow-up history, or shows a date picker for
 * the next or current follow-up date. The list response handlers attach this class to their rows
 * once their lists arrive.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.popup.SelectionPopup;

import java.util.Calendar;

public class DetailsClickListener implements OnClickListener {
	private SelectionPopup popup;
	final FollowUpDetailsActivity activity;
	public DetailsClickListener(FollowUpDetailsActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lianxi:
			Intent intent=new Intent("android.intent.action.DIAL");
			activity.overridePendingTransition(R.anim.next_in, R.anim.next_out); 
			intent.setData(Uri.parse("tel:"+activity.telView.getText().toString()));
			activity.startActivity(intent);
			break;
		case R.id.followUpType:
			// opportId is written before the popup is built so the popup gets the key naming which
			// list it shows; the key stays on the activity afterwards.
			activity.opportId = "followUpType";
			popup = new SelectionPopup(activity, activity.app, activity.opportId, 
		    		activity.opportView, activity.opportunityList, activity.customerId);
			popup.showAtLocation((View) activity.findViewById(R.id.popuwindowShow), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.keHuDengJi:
			activity.opportId = "keHuDengJi";
			popup = new SelectionPopup(activity, activity.app, activity.opportId, 
		    		activity.levelView, activity.followUpList, activity.customerId);
			popup.showAtLocation((View) activity.findViewById(R.id.popuwindowShow), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.followUpHistory:
			Bundle bundle = new Bundle();
			bundle.putString("id", activity.customerId);
			activity.startActivity(FollowUpHistory.class,bundle);
			break;
		case R.id.nextFollow: {
			Calendar calendar2 = Calendar.getInstance();
			// Both date pickers start at today, with the month zero-based as Calendar returns it,
			// which is what DatePickerDialog expects.
			new NoStopDatePickerDialog2(activity, new NextFollowDateListener(this), calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH)).show();
		}
			break;
		case R.id.thisFollow: {
			Calendar calendar2 = Calendar.getInstance();
			new NoStopDatePickerDialog2(activity,new ThisFollowDateListener(this), calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH)).show();
				}
			break;
		default:
			break;
		} 
	}
}
