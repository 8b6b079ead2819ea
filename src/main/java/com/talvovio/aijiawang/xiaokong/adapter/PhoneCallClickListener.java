/*
 * Posts a StatusMessage with the record's phoneNo1 and the code 3 on the default EventBus when
 * clicked; registered subscribers receive it.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

class PhoneCallClickListener implements View.OnClickListener {

    final FollowUpTelAdapter adapter;
    private final JSONObject json;

    PhoneCallClickListener(FollowUpTelAdapter adapter, JSONObject json) {
        this.adapter = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new StatusMessage(json.getString("phoneNo1"), 3));
    }
}
