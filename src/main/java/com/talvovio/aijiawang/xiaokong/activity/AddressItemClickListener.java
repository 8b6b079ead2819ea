/*
 * Turns a tap on a contact row into the system dial screen, pre-filled with the row's number. Taps
 * on header rows (id 1) and on position 0 do nothing. If building or starting the dial intent
 * fails, a toast shows the number instead.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.OptionItem;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    AddressItemClickListener(Address activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is skipped, so the first row of the list never starts a call.
        if (position > 0) {
            OptionItem item = activity.adapter.getItem(position);
            if (item.id == 0) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                String phone = "";
                // Rows inside the fixed department range and rows outside it both end up with the
                // whole code string as the number.
                if (activity.isInRange(position)) {
                    if (item.code.length() == 13) {
                        phone = item.code;
                    } else {
                        phone = item.code.substring(0, item.code.length());
                    }
                } else {
                    phone = item.code;
                }
                // If parsing the tel: URI or starting the dial activity throws, the user sees an
                // error toast with the number, and the app keeps running.
                try {
                    intent.setData(Uri.parse("tel:" + phone));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    activity.toast("电话号码错误" + phone);
                }
            }
        }

    }

    final Address activity;
}
