/*
 * Receives the server reply to the counselor-assignment POST sent by CounselorSelectListener. On a
 * "success" result it writes the chosen name into the detail screen's advisor label, shows a
 * toast, and posts a StatusMessage with code 789. That message carries "true" when the assigned
 * counselor id equals the logged-in user's id and "false" otherwise. A 401 clears the saved
 * password and restarts at LoginActivity; other failures show a network toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

class AssignCounselorResponseHandler extends AsyncHttpResponseHandler {
    final CounselorSelectListener listener;
    private final List names;
    private final int options1;
    private final JSONObject jsonObject;
    /**
     * options1 is the picker index, and it points into both names and the JSON array that
     * jsonObject was taken from, because CounselorListResponseHandler filled both in the same
     * order.
     */
    AssignCounselorResponseHandler(CounselorSelectListener counselorSelectListener, List names, int i, JSONObject jsonObject) {
        listener=counselorSelectListener;
        this.names=names;
        this.options1 =i;
        this.jsonObject=jsonObject;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        System.out.println(new String(bytes));
        if(JSON.parseObject(new String(bytes)).getString("result").equals("success")){
            // The advisor label changes only once the server has accepted the assignment.
            listener.handler.listener.detail.advisorName.setText((CharSequence) names.get(options1));
            Toast.makeText(listener.handler.listener.detail.app,"分配成功",Toast.LENGTH_SHORT).show();
            if(jsonObject.getString("id").equals(listener.handler.listener.detail.app.getUserInfo().getUserid())){
                EventBus.getDefault().post(new StatusMessage("true",789));
            }
            else{
                EventBus.getDefault().post(new StatusMessage("false",789));
            }
        }
        else{
            Toast.makeText(listener.handler.listener.detail.app,"未知异常",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        if(i==401){
            listener.handler.listener.detail.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor=listener.handler.listener.detail.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            // CLEAR_TASK together with NEW_TASK drops the back stack, so the user cannot return to
            // screens of the expired session.
            Intent intent=new Intent(listener.handler.listener.detail.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            listener.handler.listener.detail.startActivity(intent);
        }
        else{
            Toast.makeText(listener.handler.listener.detail.app,"网络异常",Toast.LENGTH_SHORT).show();
        }
    }
}
