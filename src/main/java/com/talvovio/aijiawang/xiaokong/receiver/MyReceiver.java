/*
 * Handles JPush broadcasts: every intent's extras are logged, and most actions only log their
 * details. When the user opens a notification, the extra JSON sets the page (1 for Message, 2 for
 * Application), and its projectId is compared with the current project. A different project is
 * switched in from the user's project list and its permissions are fetched, with
 * PermissionsResponseHandler opening GetXiaoXi afterwards. For the same project, GetXiaoXi opens
 * directly. The bundle carries the page and the original extras to that activity.
 */
package com.talvovio.aijiawang.xiaokong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.GetXiaoXi;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Set from the context on each onReceive and read by PermissionsResponseHandler through this
	 * receiver.
	 */
	MyApplication application;
	List<ProjectInfo> projects;
	@Override
	public void onReceive(Context context, Intent intent) {
		application=(MyApplication)context.getApplicationContext();
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
			// Project list of the logged-in user, searched below for the project the notification
			// refers to.
			projects=application.getUserInfo().getProjects();

			JSONObject json=JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
			// Any other type leaves page unset in the bundle.
			if(json.getString("type").equals("Message")){
				bundle.putInt("page",1);
			}else if(json.getString("type").equals("Application")){
				bundle.putInt("page",2);
			}
			// If no listed project matches, the current one is kept and its permissions are still
			// requested.
			if(!json.getString("projectId").equals(application.getProject().getProjectid())){
				for (ProjectInfo projectInfo:projects){
					if(json.getString("projectId").equals(projectInfo.getProjectid())){
						application.setProject(projectInfo);
						break;
					}
				}
				Toast.makeText(context,"正在切换项目。。。",100).show();
				AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
				// The request URL is the getPermissions string resource followed by the access
				// token and &projectId=. The handler receives this bundle so it can open GetXiaoXi
				// once the reply arrives.
				asyncHttpClient.get(application.getResources().getString(R.string.getPermissions)+application.getAccessToken().getAccess_token()+"&projectId="+application.getProject().getProjectid(),new PermissionsResponseHandler(this,context,bundle));
			}else {
				Intent i = new Intent(context, GetXiaoXi.class);
				i.putExtras(bundle);
				// NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
				// reuses an existing GetXiaoXi and drops the activities above it.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Builds one line per extra; the notification id and connection state are read with their
		// own types, and everything else is read as a string.
		for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals(JPushInterface.EXTRA_EXTRA)){
                // An empty extra string is logged and adds no line.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
                    continue;
                }else{
                    try {
                        // The extra JSON is expanded into one line per key, so {"type":"Message"}
                        // gives value: [type - Message]; unparseable JSON is logged and adds
                        // nothing.
                        org.json.JSONObject json = new org.json.JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it =  json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next().toString();
                            sb.append("\nkey:" + key + ", value: [" +
                                    myKey + " - " +json.optString(myKey) + "]");
                        }

                    } catch (JSONException e) {
                        Log.e("JPush", "Get message extra JSON error!");
                    }
                }
            }
            else{
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
		}
		return sb.toString();
	}



}
