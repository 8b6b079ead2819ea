/*
 * Final step of the login chain. It turns the user's project list into ProjectInfo objects and
 * stores the user and a default project on the application. It then makes sure a local UserPic row
 * exists for the user's phone number and posts a StatusMessage with code 1000. The database
 * objects are opened in onSuccess and kept in fields; the user object comes from
 * UserInfoResponseHandler via LoginServiceImpl.
 */
package com.talvovio.aijiawang.xiaokong.request;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.greendao.DaoMaster;
import com.talvovio.aijiawang.xiaokong.greendao.DaoSession;
import com.talvovio.aijiawang.xiaokong.greendao.Db_userPicDao;
import com.talvovio.aijiawang.xiaokong.greendao.UpgradeOpenHelper;
import com.talvovio.aijiawang.xiaokong.greendao.UserPic;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.model.UserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class ProjectListResponseHandler extends AsyncHttpResponseHandler {
    private final UserInfo user;
    private UpgradeOpenHelper dbHelper;
    private SQLiteDatabase database;
    private Db_userPicDao userPicDao;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    final LoginServiceImpl owner;

    ProjectListResponseHandler(LoginServiceImpl owner, UserInfo user) {

        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject jsonString = JSON.parseObject(new String(responseBody));
        List<ProjectInfo> user_projects = new ArrayList<>();
        JSONArray list = jsonString.getJSONArray("list");
        // A missing or empty list still yields one blank ProjectInfo, so the get(0) below always
        // has an element.
        if (list == null || list.size() == 0) {
            user_projects.add(new ProjectInfo());
            user.setProjects(user_projects);
        } else {
            user_projects = owner.addProjects(user_projects, list);
            user.setProjects(user_projects);
        }
        owner.application.setUser(user);
        // The first project in reply order becomes the current project.
        owner.application.setProject(user_projects.get(0));
        dbHelper = new UpgradeOpenHelper(owner.application, "pic_db", null);
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        userPicDao = daoSession.getDb_userPicDao();
        QueryBuilder<UserPic> db_userqb = userPicDao.queryBuilder();
        db_userqb.where(Db_userPicDao.Properties.Tel.eq(user.getTel()));
        System.out.println(user.getTel());
        try {

            // Any exception from the lookup, including no matching row, leads to inserting a new
            // row for this phone number.
            UserPic db_user = db_userqb.uniqueOrThrow();
            System.out.println("db_userPic" + JSON.toJSONString(db_user));
        } catch (Exception e) {
            System.out.println("db_userPic没有结果");
            // The row holds only the phone number, turned into text by string concatenation.
            userPicDao.insert(new UserPic(null, user.getTel() + "", null));
        }
        EventBus.getDefault().post(new StatusMessage("登录成功", 1000));

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only a toast is shown; no StatusMessage is posted, so listeners for code 1000 or 2004
        // are not notified.
        Toast.makeText(owner.application, "未知异常，请联系客服", Toast.LENGTH_SHORT).show();
    }
}
