/*
 * Opens BuilderDetail for the tapped customer, passing the row's fields as strings in a Bundle. It
 * reaches the fragment, its rows and the app context through the LoadTodayHandler that created it.
 * It reads the fragment's dataArray at the moment of the tap, so rows added by later pages are
 * included.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;

class TodayItemClickListener implements AdapterView.OnItemClickListener {
    final LoadTodayHandler loadHandler;

    TodayItemClickListener(LoadTodayHandler loadHandler) {
        this.loadHandler = loadHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(loadHandler.fragment.app,
                BuilderDetail.class);

        loadHandler.fragment.  getActivity().overridePendingTransition(R.anim.next_in,R.anim.next_out);

        Bundle bundle = new Bundle();
        // The list position is one ahead of the data index, so position 1 reads row 0; the same
        // shifted index is also sent as position.
        bundle.putString("id", loadHandler.fragment.dataArray
                .getJSONObject(position - 1).getString("id"));
        bundle.putString("name", loadHandler.fragment.dataArray.getJSONObject(position - 1)
                .getString("name"));
        bundle.putString("sex", loadHandler.fragment.dataArray.getJSONObject(position - 1)
                .getString("sex"));
        // The phone number is read from the phoneNo1 key but stored under tel.
        bundle.putString("tel", loadHandler.fragment.dataArray.getJSONObject(position - 1)
                .getString("phoneNo1"));
        bundle.putString("position", String.valueOf(position-1));
        bundle.putString("nextFollowDate", loadHandler.fragment.  dataArray.
                getJSONObject(position - 1).
                getString("nextFollowDate"));
        bundle.putString("customerLevel", loadHandler.fragment.  dataArray.
                getJSONObject(position - 1).
                getString("customerLevel"));
        intent.putExtras(bundle);
        loadHandler.fragment.startActivity(intent);
    }
}
