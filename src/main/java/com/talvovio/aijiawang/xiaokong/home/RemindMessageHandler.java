/*
 * Turns the reminder response into a confirm dialog listing pending work items, one per line, and
 * shows a toast when the request fails.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RemindMessageHandler extends AsyncHttpResponseHandler {
    final HomeFragment homeFragment;

    RemindMessageHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object = JSON.parseObject(new String(responseBody));
        // No dialog appears when Count is zero or below.
        if (object.getIntValue("Count")>0) {
            String message = "";
            try {
                String temp = new String();
                String string = object.getString("list");
                // The list is parsed by hand: drop the outer brackets, split on commas, then drop
                // each item's first and last character; for instance ["A","B"] yields A and B,
                // giving the message A then B, each followed by a newline.
                string= string.substring(1,string.length() -1);
                if (!string.equals("")&&string!=null){
                    String[] strings = string.split(",");
                    for (String string1 : strings) {
                        string1=string1.substring(1,string1.length()-1);
                        message = message + string1 + "\n";
                    }
                }
            } catch (Exception e) {
            }
            // If parsing throws, the dialog is still shown with whatever lines were built before
            // the exception.
            AlertDialog.Builder dialog = new AlertDialog.Builder(homeFragment.getActivity());
            dialog.setMessage(message);
            dialog.setTitle("您有下列工作待完成");
            dialog.setPositiveButton("确认",new DismissDialogListener(this));
            dialog.create().show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        homeFragment.toast("网络异常");
    }
}
