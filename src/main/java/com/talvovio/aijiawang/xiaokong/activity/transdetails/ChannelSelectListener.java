/*
 * Stores the picked channel: options1 indexes the channelOptions list that ChannelListHandler
 * filled, and that title becomes both the shown text and channelName, which the submit check
 * requires; status keeps the index so the next picker opens on it unless an edit match resets it.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import com.bigkoo.pickerview.OptionsPopupWindow;

class ChannelSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {

	final ChannelListHandler owner;
	ChannelSelectListener(ChannelListHandler channelListHandler) {
		owner = channelListHandler;
	}
	
	@Override
	public void onOptionsSelect(int options1, int options2, int options3) {
		owner.owner.activity.channelText.setText(owner.owner.activity.channelOptions.get(options1));
		owner.owner.activity.status = options1;
		owner.owner.activity.channelName = owner.owner.activity.channelOptions.get(options1);
	}

}
