/*
 * Fills the customer-project screen from the server's detail reply for one customer and project.
 * It copies names and the counselor into views, toggles the sales picker, quick-follow and phone
 * icon by flags, and colours a four-step progress bar according to how many entries the logs array
 * holds. The full log list, logsAll, becomes the list adapter, after which the list is resized. A
 * 401 failure clears the saved password and goes to login; other failures show a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerProjectAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerProjectDetailHandler extends AsyncHttpResponseHandler {
    final CustomerProjectActivity activity;

    CustomerProjectDetailHandler(CustomerProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(responseBody));
        System.out.println("订单详情："+jsonObject);
        if (jsonObject.getString("result").equals("success")) {
            JSONObject object = jsonObject.getJSONObject("data");
            if (object.getString("phoneNo") != null) {
                // The projectId field is set from the reply's phoneNo, and only when that key is
                // present.
                activity.projectId = object.getString("phoneNo");
            }
            if (object.getString("customerName") != null) {
                activity.customerNameView.setText(object.getString("customerName"));
            }
            if (object.getString("projectName") != null) {
                activity.projectNameView.setText(object.getString("projectName"));
            }
            // A null or empty counselor leaves the sales name view unchanged; in that case the
            // sales picker is enabled only when logs has exactly one entry, so no other number of
            // entries enables it here.
            if (object.getString("counselor") != null&&!"".equals(object.getString("counselor"))) {
                activity.salesNameView.setText(object.getString("counselor"));
            }else {
                if (object.getJSONArray("logs")!=null&&object.getJSONArray("logs").size()==1){
                    activity.salesSelectLayout.setEnabled(true);
                }
            }
            // isActive is checked with getString first because getBooleanValue gives false for a
            // missing key; without the check a reply lacking isActive would show the quick-follow
            // view.
            if (object.getString("isActive")!=null&&!object.getBooleanValue("isActive")){
                activity.fastFollowView.setVisibility(View.VISIBLE);
            }
            // The phone icon is hidden only when visible is present, non-empty and false; a
            // missing or true value leaves it as laid out.
            if (object.getString("visible") != null && !"".equals(object.getString("visible"))) {
                if(!object.getBooleanValue("visible")){
                    activity.telImageView.setVisibility(View.GONE);
                }
            }
            // The number of log entries sets how far the progress bar is filled: each case colours
            // circles 1 to n with circle1 and turns the matching step labels and dividers
            // qianhong.
            if (object.getJSONArray("logs")!=null){
                switch (object.getJSONArray("logs").size())
                {
                    // One entry: only the first circle and the recommend label are marked.
                    case 1:
                        activity.img1View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.recmdView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        break;
                    // Two entries add the second circle, the first divider and the take label.
                    case 2:
                        activity.img1View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.img2View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.divider1.setBackgroundColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.recmdView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.takeView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        break;
                    // Three entries add the third circle, the bindListeners view as the second
                    // divider, and the deal label.
                    case 3:
                        activity.img1View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.img2View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.img3View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.divider1.setBackgroundColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.bindListeners.setBackgroundColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.recmdView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.takeView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.dealView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        break;
                    // Four entries mark every step, including divider3 and the bonus label; zero
                    // or more than four entries match no case and leave the bar as laid out.
                    case 4:
                        activity.img1View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.img2View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.img3View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.img4View.setBackground(activity.app.getResources().getDrawable(R.drawable.circle1));
                        activity.divider1.setBackgroundColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.bindListeners.setBackgroundColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.divider3.setBackgroundColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.recmdView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.takeView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.dealView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        activity.bonusView.setTextColor(activity.app.getResources().getColor(R.color.qianhong));
                        break;
                }
            }
            if (object.getJSONArray("logsAll") != null) {
                JSONArray orders = object.getJSONArray("logsAll");
                // The adapter is stored in the initViews field and built from logsAll, which can
                // differ from logs used for the progress bar.
                activity.initViews = new CustomerProjectAdapter(activity.app, orders);
                activity.projectList.setAdapter(activity.initViews);
                // The list height is recomputed only after setAdapter, so it is measured with the
                // new rows.
                activity.setListViewHeightBasedOnChildren(activity.projectList);
            }
        } else {
            activity.toast("获取详情失败: "+jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A 401 means the token is rejected, so the saved password is nulled and login starts in a
        // cleared task, leaving no way Back to this screen.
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
