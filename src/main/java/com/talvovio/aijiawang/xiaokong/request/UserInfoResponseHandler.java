/*
 * Second step of the login chain: reads the user record returned for the new access token. It
 * spreads the record over the application and the owning LoginServiceImpl, reached as owner.owner
 * through LoginResponseHandler. It fills position, company and default-project objects and stores
 * company id, manager flag, push tags and permissions on the application. For users not flagged as
 * manager it tries to bind a JPush alias and tags. It then builds UserInfo and asks for the user's
 * project list, which ProjectListResponseHandler finishes. A reply whose result is not success
 * posts no event and ends the chain.
 */
package com.talvovio.aijiawang.xiaokong.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.model.CompanyInfo;
import com.talvovio.aijiawang.xiaokong.model.PositionInfo;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.model.UserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Gives access to LoginServiceImpl through its own owner field.
     */
    final LoginResponseHandler owner;

    UserInfoResponseHandler(LoginResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any exception below stops the chain and is reported the same way as a failed request.
        try {
            //将第二次access请求返回的用户详情JSON转换为UserInfo实体类
            JSONObject object = JSON.parseObject(new String(responseBody));
            // A missing result key makes equals throw, which the outer catch reports as a failure.
            if (object.getString("result").equals("success")) {
                //返回的用户信息
                JSONObject jsonObject = object.getJSONObject("user");

                //用户职位信息
                PositionInfo positioninfo = new PositionInfo();
                // Position fields stay unset when absent; nothing here fails on a missing
                // position.
                if (jsonObject.getString("positionId") != null)
                    positioninfo.setPositionid(jsonObject.getString("positionId"));
                if (jsonObject.getString("positionname") != null)
                    positioninfo.setPositionname(jsonObject.getString("positionname"));

                //用户公司信息
                CompanyInfo companyInfo = new CompanyInfo();
                // A non-numeric companyId throws here and stops the login through the outer catch.
                if (jsonObject.getString("companyId") != null)
                    companyInfo.setId(Long.parseLong(jsonObject.getString("companyId")));
                // Stored even when null, unlike the guarded setters around it.
                owner.owner.application.setCompanyId(jsonObject.getString("companyId"));
                if (jsonObject.getString("companyName") != null)
                    companyInfo.setCompanyName(jsonObject.getString("companyName"));


                //用户默认登陆项目信息
                ProjectInfo projectInfo = new ProjectInfo();
                // These default-project fields come from the user record, separate from the
                // project list fetched later.
                if (jsonObject.getString("cityName") != null)
                    projectInfo.setCityname(jsonObject.getString("cityName"));
                // An empty projectId is skipped like a null one, leaving the ProjectInfo default.
                if (jsonObject.getString("projectId") != null && !jsonObject.getString("projectId").equals(""))
                    projectInfo.setProjectid(jsonObject.getString("projectId"));
                if (jsonObject.getString("projectName") != null)
                    projectInfo.setProjectname(jsonObject.getString("projectName"));
                // getBooleanValue yields false for a missing key, so users without isManager are
                // stored as non-managers.
                owner.owner.application.setManager(jsonObject.getBooleanValue("isManager"));
                /*极光推送绑定*/
                //管理员绑定
                if (jsonObject.getString("isManager") != null) {
                    // Managers get no JPush binding; only users with isManager false or absent
                    // reach setAliasAndTags.
                    if (jsonObject.getBooleanValue("isManager")) {
                        owner.owner.application.setManager(true);
                    } else {
                        // A missing tags value throws on substring and is swallowed here, so
                        // neither the tags nor the JPush binding are set.
                        try {
                            Set<String> set = new HashSet<String>();
                            String string = new String();
                            string = jsonObject.getString("tags");
                            // tags arrives as the text of a JSON array. For example, ["a","b"]
                            // loses its brackets to give "a","b", each comma-separated piece then
                            // loses its quotes, and the set becomes {a, b}. An empty array []
                            // gives an empty string and the set {"null"}.
                            string = string.substring(1, string.length() - 1);
                            if (!string.equals("") && string != null) {
                                for (String tag : string.split(",")) {
                                    tag = tag.substring(1, tag.length() - 1);
                                    set.add(tag);
                                }
                                owner.owner.application.setTags(set);
                            } else {
                                set.add("null");
                                owner.owner.application.setTags(set);
                            }
                            // filterValidTags is applied to the stored set before binding; the
                            // alias is sent as given.
                            cn.jpush.android.api.JPushInterface.setAliasAndTags(owner.owner.application, jsonObject.getString("alias"), cn.jpush.android.api.JPushInterface.filterValidTags(owner.owner.application.getTags()), new AliasTagsCallback(this));
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // Same parsing and binding as the non-manager branch above, used when
                    // isManager is absent; only the callback type differs.
                    try {
                        Set<String> set = new HashSet<String>();
                        String string = new String();
                        string = jsonObject.getString("tags");
                        string = string.substring(1, string.length() - 1);
                        if (!string.equals("") && string != null) {
                            for (String tag : string.split(",")) {
                                tag = tag.substring(1, tag.length() - 1);
                                set.add(tag);
                            }
                            owner.owner.application.setTags(set);
                        } else {
                            set.add("null");
                            owner.owner.application.setTags(set);
                        }
                        cn.jpush.android.api.JPushInterface.setAliasAndTags(owner.owner.application, jsonObject.getString("alias"), cn.jpush.android.api.JPushInterface.filterValidTags(owner.owner.application.getTags()), new DefaultAliasTagsCallback(this));
                    } catch (Exception e) {

                    }

                }


                //用户权限信息
                if (jsonObject.getString("isManager") != null) {
                    // A manager's list is taken as sent (none: empty); for other users it is parsed
                    // the same way as the tags.
                    if (jsonObject.getBooleanValue("isManager")) {
                        List<String> permissions = new ArrayList<>();
                        if (jsonObject.getJSONArray("permissions") != null) {
                            permissions.addAll(jsonObject.getJSONArray("permissions").toJavaList(String.class));
                        }
                        owner.owner.application.setPermissions(permissions);
                    } else {
                        List<String> permissions = new ArrayList<>();
                        String string = new String();
                        string = jsonObject.getString("permissions");
                        // A missing permissions value is not caught locally: the substring call
                        // throws and the outer catch ends the login.
                        string = string.substring(1, string.length() - 1);
                        if (!string.equals("") && string != null) {
                            for (String tag : string.split(",")) {
                                tag = tag.substring(1, tag.length() - 1);
                                permissions.add(tag);
                            }
                            owner.owner.application.setPermissions(permissions);
                            System.out.println(owner.owner.application.getPermissions());
                        } else {
                            // An empty array [] stores the list ["null"], matching the tags
                            // placeholder.
                            permissions.add("null");
                            owner.owner.application.setPermissions(permissions);
                        }
                    }
                } else {
                    // Same parsing as the non-manager branch, for records without isManager.
                    List<String> permissions = new ArrayList<>();
                    String string = new String();
                    string = jsonObject.getString("permissions");
                    string = string.substring(1, string.length() - 1);
                    if (!string.equals("") && string != null) {
                        for (String tag : string.split(",")) {
                            tag = tag.substring(1, tag.length() - 1);
                            permissions.add(tag);
                        }
                        owner.owner.application.setPermissions(permissions);
                        System.out.println(owner.owner.application.getPermissions());
                    } else {
                        permissions.add("null");
                        owner.owner.application.setPermissions(permissions);
                    }
                }

                // phoneNo must be numeric; if it is not, the exception stops the login.
                owner.owner.user = new UserInfo(Long.valueOf(jsonObject.getString("phoneNo")), jsonObject.getString("username"), projectInfo, companyInfo, positioninfo, jsonObject.getString("id"), jsonObject.getString("img"));
                // jsonObject's id becomes the suffix of the project-list URL. The new UserInfo is
                // passed along so the next handler can attach projects to it.
                owner.owner.getUserProjectByuser(jsonObject, owner.owner.user);


            }

        } catch (Exception e) {
            onFailure(statusCode, headers, responseBody, e);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Both HTTP failures and exceptions from onSuccess post this message with code 2004, the
        // same code LoginResponseHandler uses for login failures.
        EventBus.getDefault().post(new StatusMessage("网络出错", 2004));
    }
}
