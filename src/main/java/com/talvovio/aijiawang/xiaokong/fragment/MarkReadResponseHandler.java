/*
 * Handles the reply to the set-read request sent from MessageItemClickListener. On success it
 * marks the tapped notification's JSON as read and hides its two indicator images in the tapped
 * row. On failure it shows a network-error toast, reaching the application context through the
 * listener's handler and fragment.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MarkReadResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Kept so the failure path can reach the fragment's app for the toast.
     */
    final MessageItemClickListener clickListener;
    private final JSONObject message;
    private final View itemView;

    MarkReadResponseHandler(MessageItemClickListener clickListener, JSONObject message, View itemView) {
        super();
        this.clickListener = clickListener;
        this.message = message;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] m) {
        // The message object is updated in place, so anything still holding the same JSONObject
        // sees read = true.
        message.remove("read");
        message.put("read", true);
        // Both images are looked up in the row view that was tapped; if the row lacks either id,
        // setVisibility would throw.
        ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
        ImageView gPic = (ImageView) itemView.findViewById(R.id.genjinPic);
        pic.setVisibility(View.GONE);
        gPic.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] m, Throwable t) {
        Toast.makeText(clickListener.handler.fragment.app, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
