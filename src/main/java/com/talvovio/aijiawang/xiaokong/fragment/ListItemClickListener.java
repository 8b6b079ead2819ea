/*
 * Item-click handler for FollowUpTelFragment's customer list. It reads the clicked customer from
 * the fragment's customers array and starts FollowUpDetailsActivity with request code 1. The
 * bundle carries the customer's id, name, phone, sex, level, next follow date and index.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.FollowUpDetailsActivity;

    class ListItemClickListener implements AdapterView.OnItemClickListener {
        final ListLoadHandler loadHandler;

        ListItemClickListener(ListLoadHandler listLoadHandler) {
            this.loadHandler = listLoadHandler;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent goDetail = new Intent(loadHandler.fragment.app, FollowUpDetailsActivity.class);
            loadHandler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);

            Bundle extras = new Bundle();
            // The row position is reduced by one to index customers, so position 3 reads entry 2.
            // That same reduced index is sent as position.
            extras.putString("position", String.valueOf(position-1));
            extras.putString("id", loadHandler.fragment.customers.getJSONObject(position - 1).getString("id"));
            extras.putString("name", loadHandler.fragment.customers.getJSONObject(position - 1).getString("name"));
            // The phone number is read from phoneNo1 but sent under the key tel.
            extras.putString("tel", loadHandler.fragment.customers.getJSONObject(position - 1).getString("phoneNo1"));
            extras.putString("sex", loadHandler.fragment.customers.getJSONObject(position - 1).getString("sex"));
            extras.putString("customerLevel", loadHandler.fragment.customers.getJSONObject(position - 1).getString("customerLevel"));
            extras.putString("nextFollowDate", loadHandler.fragment.customers.getJSONObject(position - 1).getString("nextFollowDate"));

            goDetail.putExtras(extras);
            loadHandler.fragment.startActivityForResult(goDetail, 1);
        }
    }
