/*
 * Submits the opportunity's selected items. It reads the isSelect flags in the popup's opportData,
 * builds a comma-separated id list and a display string, and posts them as form parameters with a
 * bearer token. The POST runs asynchronously, and UpdateResponseHandler applies its outcome to the
 * popup and the caller's views.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class SubmitClickListener2 implements View.OnClickListener {
    final OpportunityPopup dialog;
    private final MyApplication application;
    private final Bundle arguments;
    private final TextView nameView;
    private final JSONObject jsonObjectOport;

    SubmitClickListener2(OpportunityPopup dialog, MyApplication application, Bundle arguments, TextView nameView, JSONObject jsonObjectOport) {
        this.dialog = dialog;
        this.application = application;
        this.arguments = arguments;
        this.nameView = nameView;
        this.jsonObjectOport = jsonObjectOport;
    }

    @Override
    public void onClick(View v) {
        try {
            // Removes the submit listener so repeated taps cannot send a second request; it is
            // reattached when nothing is selected or the update fails.
            dialog.submitButton.setOnClickListener(null);
            // Ids and names are reset on each submit.
            dialog.selectedIds = "";
            dialog.selectedNames = "";
            boolean isSelect = false;
            RequestParams params = new RequestParams();
            JSONObject jsonObject0 = dialog.opportData.getJSONObject("opport");
            JSONArray jsonArray = dialog.opportData.getJSONObject("opport").getJSONArray("sysOpptItems");
            // Parameter keys embed the opportId; for opportId 9 this sends name_cus_9,
            // item_name_cus_9_other, one item_name_cus_<itemId> for each selected item, and cus_9.
            params.put("name_cus_" + jsonObject0.getString("opportId"), jsonObject0.getString("opportName"));
            // Editable.toString yields a String, so the free text is sent under the _other key, as
            // an empty string when nothing was typed.
            if (dialog.otherInput.getText().toString() != null) {
                params.put("item_name_cus_" + jsonObject0.getString("opportId") + "_other"
                        , dialog.otherInput.getText().toString());
            }
            for (int j = 0; j < jsonArray.size(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                if (jsonObject.getString("isSelect").equals("1")) {
                    // A comma goes before every id except the first, and each name is followed by
                    // two spaces. Example: items 5 "A" and 7 "B" selected give selectedIds "5,7"
                    // and selectedNames "A  B  ".
                    if (isSelect) {
                        dialog.selectedIds += ",";
                    }
                    // For the item with this literal name, the display string uses the typed free
                    // text when it is non-empty, while its item_name parameter still carries the
                    // item's own name.
                    if (jsonObject.getString("name").equals("其它")) {
                        if (dialog.otherInput.getText().toString() != null && !dialog.otherInput.getText().toString().equals("")) {
                            dialog.selectedNames += dialog.otherInput.getText().toString() + "  ";
                        } else {

                            dialog.selectedNames += jsonObject.getString("name") + "  ";
                        }
                    } else {

                        dialog.selectedNames += jsonObject.getString("name") + "  ";
                    }
                    dialog.selectedIds += jsonObject.getString("opportItemId");
                    params.put("item_name_cus_" + jsonObject.getString("opportItemId"), jsonObject.getString("name"));
                    isSelect = true;
                }
            }
            params.put("cus_" + jsonObject0.getString("opportId"), dialog.selectedIds);
            // With no item selected, no request is sent and the toast asks the user to keep at
            // least one.
            if (isSelect == false) {
                Toast.makeText(application, "至少保留一项", Toast.LENGTH_SHORT).show();
                dialog.submitButton.setOnClickListener(this);
            } else {
                AsyncHttpClient client = new AsyncHttpClient();
                String url = application.getResources().getString(R.string.updateUserOpportItem);
                // The bearer token comes from the access token stored in MyApplication.
                client.addHeader("Authorization", "Bearer " + application.getAccessToken().getAccess_token());
                params.put("id", arguments.getString("id"));
                params.put("platform", "ANDROID");
                client.post(url
                        , params, new UpdateResponseHandler(this, application, nameView, jsonObjectOport));
            }
        } catch (Exception e) {
        }
    }
}
