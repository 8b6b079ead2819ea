/*
 * Applies the server's answer to a submit from SubmitClickListener2. A body whose result is
 * "success" closes the popup, shows the chosen names in the caller's TextView, posts a
 * StatusMessage on EventBus and updates the caller's opportunity JSON in place. Any other result,
 * or a network failure, shows a toast and hands the submit button back to the same listener so the
 * user can try again.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class UpdateResponseHandler extends AsyncHttpResponseHandler {
    final SubmitClickListener2 submitListener;
    private final MyApplication application;
    private final TextView nameView;
    private final JSONObject jsonObjectOport;

    UpdateResponseHandler(SubmitClickListener2 submitListener, MyApplication application, TextView nameView, JSONObject jsonObjectOport) {
        this.submitListener = submitListener;
        this.application = application;
        this.nameView = nameView;
        this.jsonObjectOport = jsonObjectOport;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {

        JSONObject jsonObject = JSON.parseObject(new String(responseBody));
        if (jsonObject.getString("result").equals("success")) {
            Toast.makeText(application, "修改成功", Toast.LENGTH_SHORT)
                    .show();
            // The names stay readable after the popup closes, because selectedNames is a field on
            // the popup object.
            submitListener.dialog.dismissAndClear(application);
            // The opportunity row shows the chosen names, which are separated by two spaces.
            nameView.setText(submitListener.dialog.selectedNames);
            EventBus.getDefault().post(new StatusMessage("change", 558));

            // The caller's object gets value set to the names with each double space turned into a
            // comma, and itemId set to the id list. Example: "A  B  " and "5,7" give value "A,B,"
            // and itemId "5,7".
            jsonObjectOport.remove("itemId");
            jsonObjectOport.remove("value");
            jsonObjectOport.put("value", submitListener.dialog.selectedNames.replaceAll("  ", ","));
            jsonObjectOport.put("itemId", submitListener.dialog.selectedIds);
        } else {
            Toast.makeText(application, "未知异常", Toast.LENGTH_SHORT)
                    .show();
            submitListener.dialog.submitButton.setOnClickListener(submitListener);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        Toast.makeText(application, "网络异常", Toast.LENGTH_SHORT).show();
        // The listener was detached at the start of the submit, so reattaching it here is what
        // makes the button work again.
        submitListener.dialog.submitButton.setOnClickListener(submitListener);
    }
}
