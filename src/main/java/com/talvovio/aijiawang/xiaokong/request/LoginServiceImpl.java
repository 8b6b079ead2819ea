/*
 * Starts the login chain and holds the state its response handlers fill in. loginAccessToken posts
 * device details and credentials. LoginResponseHandler then stores the reply and token in the
 * package-visible fields. UserInfoResponseHandler builds user and calls getUserProjectByuser, and
 * ProjectListResponseHandler converts the project list through addProjects. Because the handlers
 * overwrite these fields, one instance serves one login at a time.
 */
package com.talvovio.aijiawang.xiaokong.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.UserInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class LoginServiceImpl implements LoginService {
    /**
     * Raw login reply and its parsed form, both written by LoginResponseHandler.
     */
    String responseJson;
    JSONObject responseObject;
    OAuthToken accessToken;
    UserInfo user;
    /**
     * Supplies resources, holds the shared login results and serves as the toast context inside
     * the handlers.
     */
    MyApplication application;

    public LoginServiceImpl(MyApplication application) {
        this.application = application;
    }

    //平台的登陆，方法中传递的是手机的一些基本信息
    @Override
    public void loginAccessToken(String devicename, String userPhoneName, String phoneVersion, String phoneModel, String applicationVersion, String requestUrl, String userName, String password,String baseUrl) {
        //创建一个http客户端
        AsyncHttpClient client = new AsyncHttpClient();
        //添加header
        client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // 创建请求表单requestParam
        RequestParams params = new RequestParams();
        params.put("deviceName", devicename);
        params.put("userPhoneName", userPhoneName);
        params.put("phoneVersion", phoneVersion);
        params.put("phoneModel", phoneModel);
        params.put("applicationVersion", applicationVersion);
        // The platform value is fixed rather than taken from the caller.
        params.put("platform", "ANDROID");
        params.put("userName", userName);
        params.put("password", password);
        // 发送登陆请求并加入处理handler
        client.post(requestUrl, params, new LoginResponseHandler(this,baseUrl));

    }

    //请求获取用户的项目列表
    public void getUserProjectByuser(JSONObject json, UserInfo user) {
        //获取该用户的所有项目
        AsyncHttpClient client = new AsyncHttpClient();
        //获取请求地址
        final String requestUrl = application.getResources().getString(R.string.getProjectByUserId) + json.getString("id");
        // The URL is the getProjectByUserId resource with the user's id appended directly. The
        // user argument, not the field, goes to the handler, which attaches the projects and
        // stores the user on the application.
        client.get(requestUrl, new ProjectListResponseHandler(this, user));
    }

    //将项目JSON数组转换为ProjectInfo并加入列表，缺失字段用默认值
    public List<ProjectInfo> addProjects(List<ProjectInfo> user_projects, JSONArray list) {
        // Appends to and returns the same list; an empty array leaves it unchanged.
        for (int i = 0; i < list.size(); i++) {
            ProjectInfo projectInfo = new ProjectInfo();
            JSONObject jsonObject = list.getJSONObject(i);
            if (jsonObject.getString("address") != null) {
                projectInfo.setAddress(jsonObject.getString("address"));
            } else
                projectInfo.setAddress("");
            if (jsonObject.getString("cityName") != null) {
                projectInfo.setCityname(jsonObject.getString("cityName"));
            } else
                projectInfo.setCityname("");
            if (jsonObject.getString("code") != null) {
                projectInfo.setCode(jsonObject.getString("code"));
            } else
                projectInfo.setCode("");
            // An id that is null or empty becomes "-1". For example, {"id":"","projectName":null}
            // yields projectid "-1" and projectname "", and other missing fields also become
            // empty.
            if (jsonObject.getString("id") != null && !jsonObject.getString("id").equals("")) {
                projectInfo.setProjectid(jsonObject.getString("id"));
            } else
                projectInfo.setProjectid("-1");
            if (jsonObject.getString("projectName") != null) {
                projectInfo.setProjectname(jsonObject.getString("projectName"));
            } else
                projectInfo.setProjectname("");
            if (jsonObject.getString("status") != null) {
                projectInfo.setStatus(jsonObject.getString("status"));
            } else
                projectInfo.setStatus("");

            user_projects.add(projectInfo);
        }

        return user_projects;
    }


}
