/*
 * Application subclass that sets up the xUtils and JPush libraries and opens a DBManager database
 * when the process starts. After that it holds shared session state in memory: the logged-in user,
 * the access token, the current project, permissions, push tags and opportunity lists. Fragments
 * reach this one instance by casting getApplicationContext(), as BaseFragment does, so every
 * screen reads and writes the same fields. None of this state is persisted, so after a process
 * restart each field is back to null or its initial value.
 */
package com.talvovio.aijiawang.xiaokong.application;

import android.app.Application;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.dao.DBManager;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application{

	private UserInfo user;
	private ProjectInfo project;
	/**
	 * Fragments read this to build the Bearer Authorization header and call it without a null
	 * check, so it must be set before any request is sent.
	 */
	private OAuthToken accessToken;
	private TextView opportItem;
	private DBManager dbManager;
	private List<OpportunityInfo> oldOpports;
	private List<OpportunityInfo> newOpports;
	private OpportunityInfo opportApplication;
	private boolean drawIsOpen;
	private int x;
	/**
	 * This is the only collection that starts as an empty list, so getOpportItemNames returns null
	 * only if a caller passes null to the setter.
	 */
	private List<TextView> opportItemNames = new ArrayList<TextView>();

	private boolean goUpdate = true;
	private boolean manager = false;//是否是管理员

	private String companyId;


	/**
	 * FollowUpHistoryFragment and HistoryHandler call contains() on this without a null check, so
	 * it must be set before those run.
	 */
	private List<String> permissions;

	private Set<String> tags;

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public boolean isManager() {
		return manager;
	}

	public void setManager(boolean manager) {
		this.manager = manager;
	}

	public boolean isGoUpdate() {
		return goUpdate;
	}

	public void setGoUpdate(boolean goUpdate) {
		this.goUpdate = goUpdate;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// xUtils must be initialised with the application context before any other xUtils call,
		// and its debug mode is turned on here.
		org.xutils.x.Ext.init(this);
		org.xutils.x.Ext.setDebug(true);

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// The database is opened once per process, in onCreate.
		dbManager = new DBManager(this, "com.talvovio.aijiawang.xiaokong");
		dbManager.openDatabase();
	}

	public boolean isDrawIsOpen() {
		return drawIsOpen;
	}

	public void setDrawIsOpen(boolean drawIsOpen) {
		this.drawIsOpen = drawIsOpen;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public List<TextView> getOpportItemNames() {
		return opportItemNames;
	}

	public void setOpportItemNames(List<TextView> opportItemNames) {
		this.opportItemNames = opportItemNames;
	}

	public OpportunityInfo getOpportApplication() {
		return opportApplication;
	}

	public void setOpportApplication(OpportunityInfo opportApplication) {
		this.opportApplication = opportApplication;
	}

	public List<OpportunityInfo> getOldOpports() {
		return oldOpports;
	}

	public void setOldOpports(List<OpportunityInfo> oldOpports) {
		this.oldOpports = oldOpports;
	}

	public List<OpportunityInfo> getNewOpports() {
		return newOpports;
	}

	public void setNewOpports(List<OpportunityInfo> newOpports) {
		this.newOpports = newOpports;
	}

	/**
	 * Reads and writes the single opportItem field, which is separate from the opportItemNames
	 * list.
	 */
	public TextView getOpportItemName() {
		return opportItem;
	}

	public void setOpportItemName(TextView opportItem) {
		this.opportItem = opportItem;
	}

	public ProjectInfo getProject() {
		return project;
	}

	public void setProject(ProjectInfo project) {
		this.project = project;
	}

	/**
	 * The getter is named getUserInfo while the setter is setUser; both use the same user field.
	 */
	public UserInfo getUserInfo() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public OAuthToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(OAuthToken accessToken) {
		this.accessToken = accessToken;
	}
}
