/*
 * Handles the server reply to the payment-edit submission made from ChangeFuKuanActivity. A JSON
 * reply whose result is "success" returns planid, capitialType and id to the caller with result
 * code 512 and closes the activity; any other result shows the reply's msg. An HTTP 401 clears the
 * saved password and restarts at the login screen, and other failures show a network error. Except
 * after success or a 401, it re-enables cancelBookingText, which SubmitOnClickListener disables
 * before sending.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/*  提交修改请求的回调  */
  class ChangeFuKuanSaveHandler extends AsyncHttpResponseHandler{

      final ChangeFuKuanActivity activity;

      ChangeFuKuanSaveHandler(ChangeFuKuanActivity activity) {
          this.activity = activity;
      }

      @Override
          public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
              System.out.println(new String(responseBody));
              // The whole body is parsed as one JSON object; only its result field selects the
              // branch.
              JSONObject  jsonObject=JSON.parseObject(new String(responseBody));
              if(jsonObject.getString("result").equals("success")){

                  activity.toast("编辑成功");

                  Bundle bundle =new Bundle();
                  // planid and id are passed back unchanged from the extras this activity was
                  // started with; capitialType is the channel text currently shown.
                  bundle.putString("planid",activity.extras.getString("planid"));
                  bundle.putString("capitialType",activity.channelText.getText().toString());
                  bundle.putString("id",activity.extras.getString("id"));

                  Intent intent=new Intent(activity, ZiJinDetailsdgActivity.class);
                  intent.putExtras(bundle);

                  // The intent's class is not launched here; the caller gets result code 512 and
                  // these extras as this activity's result.
                  activity.setResult(512, intent);

                  activity.finish();
              }else {
                  Toast.makeText(activity.app, jsonObject.getString("msg"), 100).show();

                  activity.cancelBookingText.setEnabled(true);
              }
          }

         @Override
         public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
             if(statusCode==401){
                 activity.toast("连接已失效，请重新登录");
                 // putString with null removes the stored passWord entry, and commit writes it
                 // synchronously before login is opened.
                 SharedPreferences.Editor editor = activity.preferences.edit();
                 editor.putString("passWord",null);
                 editor.commit();
                 // CLEAR_TASK together with NEW_TASK empties the current task, so Back cannot
                 // return to this form after logging in again.
                 Intent it = new Intent(activity.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                 activity.startActivity(it);
             }
             else {
                 activity.cancelBookingText.setEnabled(true);

                 Toast.makeText(activity.app, "网络请求失败", 100).show();
             }

         }
     }
