/*
 * Opens FollowUpDetailsActivity for a tapped visitor row. It copies that row's fields from the
 * fragment's visitorList into string extras and starts the activity with request code 1, so the
 * result comes back to the fragment.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.FollowUpDetailsActivity;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final ListResponseHandler outer;

    ItemClickHandler(ListResponseHandler listResponseHandler) {
        outer = listResponseHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(outer.outer.app, FollowUpDetailsActivity.class);
        outer.outer.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
        Bundle bundle = new Bundle();
        // The list's position also counts the pull-to-refresh header row, so the first visitor
        // arrives as position 1 and maps to index 0. Every lookup below uses the same shift.
        bundle.putString("position", String.valueOf(position - 1));
        bundle.putString("id", outer.outer.visitorList.getJSONObject(position - 1)
                .getString("id"));
        bundle.putString("name", outer.outer.visitorList.getJSONObject(position - 1)
                .getString("name"));
        bundle.putString("tel", outer.outer.visitorList.getJSONObject(position - 1)
                .getString("phoneNo1"));
        bundle.putString("sex", outer.outer.visitorList.getJSONObject(position - 1)
                .getString("sex"));
        bundle.putString("customerLevel", outer.outer.visitorList.getJSONObject(position - 1)
                .getString("customerLevel"));
        bundle.putString("nextFollowDate", outer.outer.visitorList.getJSONObject(position - 1)
                .getString("nextFollowDate"));
        intent.putExtras(bundle);
        outer.outer.startActivityForResult(intent, 1);
    }
}
