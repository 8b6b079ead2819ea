/*
 * Takes the permissions reply that MyReceiver requests after a project switch and stores the
 * parsed list in the application. It then shows the project name and opens GetXiaoXi with the
 * notification's extras. When the request fails, it only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.GetXiaoXi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class PermissionsResponseHandler extends AsyncHttpResponseHandler {

    final MyReceiver receiver;
    private final Context context;
    private final Bundle extras;


    PermissionsResponseHandler(MyReceiver receiver,Context context,Bundle bundle){
        this.receiver=receiver;
        this.context=context;
        extras=bundle;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject json = JSON.parseObject(new String(responseBody));
        if (json.getString("result").equals("success")) {
            List<String> PermissionsList = new ArrayList<>();
            String param = new String();
            param=json.getString("permissions");
            if(param!=null){
                // Strips the outer brackets, then each item's quotes: ["a","b"] becomes "a","b",
                // which splits into "a" and "b" and is stored as a and b.
                param=param.substring(1,param.length()-1);
            }
            // With no permissions (a missing value or []), it stores a list holding the single
            // string "null" rather than an empty list.
            if(param==null||param.equals("")){
                PermissionsList.add("null");
                receiver.application.setPermissions(PermissionsList);
            }else {
                String[] Permissions=param.split(",");
                for (String s :Permissions){
                    String r=s.substring(1,s.length()-1);
                    PermissionsList.add(r);
                }
                receiver.application.setPermissions(PermissionsList);
                System.out.println(receiver.application.getPermissions());
            }
        }
        // Runs whatever the result field says, so GetXiaoXi opens even when the reply is not
        // success.
        Toast.makeText(receiver.application,receiver.application.getProject().getProjectname(),Toast.LENGTH_SHORT).show();
        Intent i = new Intent(context, GetXiaoXi.class);
        i.putExtras(extras);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request does not open GetXiaoXi, even though MyReceiver has already switched
        // the project.
        Toast.makeText(receiver.application,"网络异常",100).show();
    }
}
