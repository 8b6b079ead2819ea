/*
 * Handles the reply to the permissions request that ProjectClickListener sends after a project is
 * picked. On an HTTP success it turns the permissions value into a list of strings stored on the
 * app, then closes the drawer, marks it closed and posts a ChangeProject TypedCode. On failure it
 * posts tokendelay for status 401 and shows a toast otherwise.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class PermissionsResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Path to the CityProjectAdapter and, through it, to the app and the drawer.
     */
    final ProjectClickListener listener;

    PermissionsResponseHandler(ProjectClickListener projectclicklistener) {
        listener = projectclicklistener;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        // 401 is HTTP Unauthorized; that case posts the 2333 event instead of a toast.
        if (i == 401) {
            EventBus.getDefault().post(new TypedCode(2333, "tokendelay"));
        } else {
            Toast.makeText(listener.adapter.app, "\u7F51\u7EDC\u5F02\u5E38", 100).show();
        }
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        JSONObject jsonobject = JSON.parseObject(new String(abyte0));
        // Any result other than success skips the list update but still closes the drawer below.
        if (jsonobject.getString("result").equals("success")) {
            List list = new ArrayList();
            String s = new String();
            s = jsonobject.getString("permissions");
            // Strip the surrounding brackets and the quotes of each entry
            if (s != null) {
                // Drops the first and last characters, so ["a","b"] becomes "a","b".
                s = s.substring(1, -1 + s.length());
            }
            if (s == null || s.equals("")) {
                // An absent or empty permission set is stored as a one-entry list holding the text
                // "null", not as null.
                list.add("null");
                listener.adapter.app.setPermissions(list);
            } else {

                for (String s1 : s.split(",")) {
                    // Each entry loses its first and last characters, so "a" becomes a.
                    list.add(s1.substring(1, -1 + s1.length()));
                }
                listener.adapter.app.setPermissions(list);
                System.out.println(listener.adapter.app.getPermissions());
            }
        }
        // Runs for every reply that reaches onSuccess, whatever its result field says.
        listener.adapter.drawer.closeDrawers();
        listener.adapter.app.setDrawIsOpen(false);
        EventBus.getDefault().post(new TypedCode(1313, "ChangeProject"));
    }
}
