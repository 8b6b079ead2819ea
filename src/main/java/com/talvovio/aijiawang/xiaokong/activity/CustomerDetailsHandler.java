/*
 * Loads one customer's detail reply into the customer details page and into the bundles its other
 * screens use. On a "success" result it fills the name, level, phone and remark views, and stores
 * data in homeArgs (for adding a builder), historyArgs (for follow-up) and xiaoKongArgs, plus the
 * pushed-project list and a count in extras handed to homeFragment. Fields are copied only when
 * present, so missing keys leave views unchanged. A 401 failure clears the saved password and goes
 * to login; other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerDetailsHandler extends AsyncHttpResponseHandler {
    final CustomerDetailsActivity activity;

    CustomerDetailsHandler(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(responseBody));
        System.out.println("jsonObject: "+jsonObject);
        if (jsonObject.getString("result").equals("success")) {
            System.out.println("客户详情： "+jsonObject);
            JSONObject message = jsonObject.getJSONObject("data");
            // A new homeArgs is built on every successful load, so AddBuilderClickListener always
            // sends the latest full data JSON with the bianji flag set to true.
            activity.homeArgs = new Bundle();
            activity.homeArgs.putString("Data", message.toJSONString());
            activity.homeArgs.putBoolean("bianji", true);
            if (message.getString("customerName") != null) {
                // getBoolean yields null when gender is missing, and this check keeps the unboxing
                // on the next line from throwing; gender is then stored as male or female for
                // historyArgs.
                if (message.getBoolean("gender") != null) {
                    if (message.getBoolean("gender")) {
                        activity.customerNameView.setText(
                                message.getString("customerName") + "先生");
                        activity.gender = "male";
                    } else {
                        activity.customerNameView.setText(
                                message.getString("customerName") + "女士");
                        activity.gender = "female";
                    }
                }
                activity.customerNameView.setText(message.getString("customerName"));
                activity.customerName = message.getString("customerName");
                activity.historyArgs.putString("name", message.getString("customerName"));
                activity.historyArgs.putString("sex", activity.gender);
            }
            // customerId comes from the extras this activity was opened with, not from the reply,
            // and is stored even when the name is missing.
            activity.historyArgs.putString("customerId", activity.extras.getString("customerId"));
            if (message.getString("customerLeve") != null) {
                activity.customerLevelView.setText(
                        message.getString("customerLeve"));
            }
            if (message.getString("phoneNo") != null) {
                activity.customerTelView.setText(message.getString("phoneNo"));
                // The customerId field is set to the phone number here, and that value is what
                // historyArgs receives as tel.
                activity.customerId = message.getString("phoneNo");
                // The number is masked only when visible is present, non-empty and false: keep the
                // first three characters, add four stars, keep from index 7, so 13812345678 shows
                // as 138****5678; a number shorter than seven characters makes substring throw.
                if (message.getString("visible") != null && !"".equals(message.getString("visible"))) {
                    if(!message.getBooleanValue("visible")){
                        activity.customerTelView.setText(activity.customerId.substring(0,3)+"****"+activity.customerId.substring(7));
                    }
                }
                // getBooleanValue yields false for a missing key, so historyArgs gets visible
                // false whenever the reply omits it.
                activity.historyArgs.putBoolean("visible", message.getBooleanValue("visible"));
                activity.historyArgs.putString("tel", activity.customerId);
            }
            if (message.getString("remark") != null) {
                activity.remarkView.setText(
                        message.getString("remark"));
            }
            JSONArray Log = message.getJSONArray("followInfo");
            // pushedProjectInfo is read without a null check, so the reply must contain it along
            // with its projects array.
            JSONArray projectArray = message.getJSONObject("pushedProjectInfo").getJSONArray("projects");
            if (message.getJSONObject("pushedProjectInfo").getString("activeProjectCount") !=null){
                // Stores five minus the active project count: with 2 active projects, activeCount
                // is 3.
                activity.extras.putInt("activeCount",5-message.getJSONObject("pushedProjectInfo").getIntValue("activeProjectCount"));
            }
            System.out.println("推荐楼盘（客户detail）："+projectArray);
            activity.extras.putString("logArray", projectArray.toJSONString());
            // extras is handed to homeFragment only after logArray and activeCount are written, so
            // the fragment sees the new project list.
            activity.homeFragment.setBundle(activity.extras);
            activity.xiaoKongArgs.putString("followInfo", Log.toJSONString());
        } else {
            activity.toast("获取客户详情失败: "+jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A 401 means the access token is rejected: the stored password is set to null and the
        // login screen starts in a cleared task, so Back cannot return here.
        if (statusCode == 401) {
            activity.toast("连接已失效，请重新登录");
            SharedPreferences.Editor edit = activity.preferences.edit();
            edit.putString("passWord", null);
            edit.commit();
            Intent intent = new Intent(activity.app, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            activity.toast("网络异常");
        }
    }
}
