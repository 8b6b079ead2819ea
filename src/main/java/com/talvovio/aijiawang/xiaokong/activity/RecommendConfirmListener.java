/*
 * Click handler for confirming the chosen recommended projects. It checks the chosen count against
 * activeCount, then builds a comma-separated id:counsellor string and a JSON array of the selected
 * projects. It either posts the string to the recommendCustomer endpoint or, when the screen was
 * opened with FromAdd, returns both to the caller with result code 121. The confirm control is
 * disabled first and re-enabled on each early return. On the network path,
 * RecommendResponseHandler re-enables it.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class RecommendConfirmListener implements View.OnClickListener {
    RecommendConfirmListener(AddRcmdProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fastFollowText.setEnabled(false);
        // chosenText must hold an integer, since parseInt throws NumberFormatException otherwise.
        int count = Integer.parseInt(activity.chosenText.getText().toString());
        System.out.println("count  " + count);

        // The count must lie between 1 and activeCount inclusive. With activeCount 3, a count of 0
        // or 4 is rejected.
        if (Integer.parseInt(activity.chosenText.getText().toString()) < 1
                || Integer.parseInt(activity.chosenText.getText().toString()) > activity.activeCount) {
            activity.toast("请选择正确数量的推荐楼盘");
            activity.fastFollowText.setEnabled(true);
            return;
        }

        // Stays null when nothing is selected. It is then sent or returned
        // as null.
        String projectIds = null;
        final JSONArray pjtArray = new JSONArray();

        if (activity.projectList != null) {


            // Collects the selected projects as "id:counsellor" pairs separated by commas
            for (int i = 0; i < activity.projectList.size(); i++) {
                JSONObject json = activity.projectList.getJSONObject(i);
                if (json.getBooleanValue("isSelect")) {
                    // Example: selected ids 5 and 9, where only 5 has counsellor "a", give
                    // "5:a,9:". A missing counsellor leaves the colon with nothing after it.
                    if (projectIds == null || projectIds.length() == 0) {
                        projectIds = json.getString("id") + ":";
                        if (json.getString("counsellor") != null) {
                            projectIds += json.getString("counsellor");
                        }
                    } else {
                        projectIds += "," + json.getString("id") + ":";
                        if (json.getString("counsellor") != null) {
                            projectIds += json.getString("counsellor");
                        }
                    }
                    // pjtArray keeps the whole selected JSON objects in list order, for the caller
                    // on the FromAdd path.
                    pjtArray.add(json);
                }
            }
        } else {
            activity.toast("无项目列表数据");
            activity.fastFollowText.setEnabled(true);
            return;
        }
        System.out.println("projectIds  " + projectIds);
        // intentExtras is read here before the null check below, so it must be non-null when this
        // runs.
        if (!activity.intentExtras.getBoolean("FromAdd", false)) {


            AsyncHttpClient httpClient = new AsyncHttpClient();
            // The request carries the app's current access token as a Bearer authorization header.
            httpClient.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
            String url = activity.getResources().getString(R.string.recommendCustomer);
            RequestParams params = new RequestParams();
            // customerId is sent only when the extras contain it.
            if (activity.intentExtras != null && activity.intentExtras.containsKey("customerId"))
                params.put("customerId", activity.intentExtras.getString("customerId"));
            params.put("projectIds", projectIds);
            httpClient.post(url, params, new RecommendResponseHandler(this));
        } else {
            Intent RecommendIntent = new Intent();
            activity.intentExtras.putString("projectIds", projectIds);
            System.out.println("projectIds  " + projectIds);
            activity.intentExtras.putString("pjtArray", pjtArray.toJSONString());
            System.out.println("pjtArray.toJSONString():" + pjtArray.toJSONString());
            RecommendIntent.putExtras(activity.intentExtras);
            // Result code 121 carries the extras with projectIds and pjtArray added. onBackPressed
            // then closes this screen.
            activity.setResult(121, RecommendIntent);
            activity.onBackPressed();
        }
    }

    final AddRcmdProjectActivity activity;
}
