/*
 * Tests the counsellor's five-tab main screen and the manager's four-tab one: which fragment each
 * tab shows, the project drawer, the user menu, the home figures, the quick actions and the return
 * to login on a 401. Every test first logs in through openMain, which saves credentials as the
 * login screen would and waits until the home figures are filled. Expected figures are counted
 * from the server store rather than written in, so seed changes move both sides together. Reloads
 * are triggered by posting the same EventBus event the app listens for.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

import de.greenrobot.event.EventBus;

/** Main screens: counsellor and manager tabs, project switch, user menu, home dashboard, 401 back to login. */
public class MainJobsTest extends AppTest {

	SharedPreferences prefs;

	@Before
	public void savedLogin() {
		prefs = app().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Unlike LaunchJobsTest this leaves the static exitPending flags alone, since no test here
		// presses Back.
		prefs.edit().clear().putInt("oldVeersionCode", 1).commit();
	}

	/** Logs in as the login screen does (credentials saved), opens the main screen and waits for the home figures. */
	<T extends Activity> T openMain(Class<T> type, String user, String password) {
		loginAs(user, password);
		prefs.edit().putString("userName", user).putString("passWord", password).commit();
		T activity = open(type);
		// A non-empty builder count is the sign the home request has come back.
		waitFor(() -> text(activity, R.id.myBuilderValue).length() > 0);
		return activity;
	}

	/** Lets the window lay out (pagers fill their pages then). */
	static void drawFrames() {
		// Advances the paused main looper by 100 ms of clock, running what was posted for that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The caller's customers in the project, from the server's state. */
	static int customersOf(String userId, String projectId) {
		int n = 0;
		// A row counts only if both projectId and counselor match; for example customersOf("1001",
		// "101") counts rows with projectId "101" and counselor "1001", and a row missing either
		// field is skipped.
		for (int i = 0; i < server.store.list("customers").size(); i++) {
			JSONObject c = server.store.list("customers").getJSONObject(i);
			if (projectId.equals(c.getString("projectId")) && userId.equals(c.getString("counselor"))) {
				n++;
			}
		}
		return n;
	}

	/** The shown dialog of pending work, or null. */
	static AlertDialog reminders() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Shown dialogs stay listed after they close, so isShowing filters to the open one and
			// the title picks the reminders.
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& "您有下列工作待完成".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	static void assertShown(Fragment shown, Fragment... all) {
		for (Fragment f : all) {
			// Each fragment must be added and visible exactly when it is the expected one; a
			// hidden or detached one fails for the shown slot.
			assertEquals(f == shown, f.isAdded() && !f.isHidden());
		}
	}

	@Test
	public void counsellorTabsSwitchTheirFragments() {
		MainActivity2 main = openMain(MainActivity2.class, "guwen", "123456");
		Fragment[] all = {main.homeFragment, main.xiaoKongFragment, main.transFragment, main.gongJuFragment, main.reportFragment};
		assertShown(main.homeFragment, all);
		// Tabs and expected are paired by index, and the last tab is home again, so the loop also
		// checks the way back.
		int[] tabs = {R.id.xiaokongFragment, R.id.transFragment, R.id.gongjuFragment, R.id.reportFragment, R.id.homeFragment};
		Fragment[] expected = {main.xiaoKongFragment, main.transFragment, main.gongJuFragment, main.reportFragment, main.homeFragment};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			waitFor(() -> true);
			// Idling the looper commits the fragment transaction the click posted before
			// visibility is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertShown(expected[i], all);
			assertTrue(main.findViewById(tabs[i]).isSelected());
		}
	}

	@Test
	public void managerGetsTheFourTabScreenOfHisFirstProject() {
		MainActivity3 main = openMain(MainActivity3.class, "jingli", "654321");
		// The manager layout has no report tab at all, so its view is absent.
		assertNull(main.findViewById(R.id.reportFragment));
		assertEquals("云溪府", text(main, R.id.projectName));
		// The server gives this manager no permissions: both quick actions go.
		assertEquals(View.GONE, main.findViewById(R.id.followUp).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.addBuilder).getVisibility());
		main.findViewById(R.id.myPending).performClick();
		BackLog backLog = start(BackLog.class, started(BackLog.class).getExtras());
		// The adapter is set once the backlog has loaded, so the screen opened with the extras the
		// click passed.
		waitFor(() -> backLog.adapter != null);
		Fragment[] all = {main.homeFragment, main.xiaokongFragment, main.transFragment, main.gongjuFragment};
		main.findViewById(R.id.gongjuFragment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(main.gongjuFragment, all);
		main.findViewById(R.id.transFragment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(main.transFragment, all);

		// After a switch to 翡翠湾 the new 交易 tab and 我的待办 still open: his permissions stay.
		main.findViewById(R.id.projectNameLiner).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pickProject(main, 1, "苏州");
		waitFor(() -> "翡翠湾".equals(text(main, R.id.projectName)));
		main.findViewById(R.id.transFragment).performClick();
		// 翡翠湾 has four appointments, so four rows show that the tab reloaded for the new project.
		waitFor(() -> appointments(main) == 4);
		main.findViewById(R.id.myPending).performClick();
		BackLog switched = start(BackLog.class, started(BackLog.class).getExtras());
		waitFor(() -> switched.adapter != null);

		// A counsellor who logs in next is no manager and has his own permissions.
		loginAs("guwen", "123456");
		assertFalse(app().isManager());
		assertTrue(app().getPermissions().contains("Customer_Counselor"));
	}

	@Test
	public void projectSwitchFromTheDrawerReloadsPermissionsAndHome() {
		MainActivity2 main = openMain(MainActivity2.class, "guwen", "123456");
		assertEquals(String.valueOf(customersOf("1001", "101")), text(main, R.id.myBuilderValue));
		main.findViewById(R.id.transFragment).performClick();
		// The transactions tab is loaded for 翡翠湾 first, so the check after the switch shows it was
		// rebuilt and not reused.
		waitFor(() -> appointments(main) == 4);
		main.findViewById(R.id.homeFragment).performClick();
		main.findViewById(R.id.projectNameLiner).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("苏州", text(main, R.id.cityNameDraw));
		assertEquals("翡翠湾", text(main, R.id.projectNameDraw));

		// The drawer lists the cities, each with its projects: pick 宁波 / 云溪府.
		pickProject(main, 1, "宁波");

		// Permissions are checked as well, since the name alone can change before they arrive.
		waitFor(() -> "云溪府".equals(text(main, R.id.projectName)) && app().getPermissions() != null);
		assertEquals("102", app().getProject().getProjectid());
		assertTrue(app().getPermissions().contains("Customer_Create"));
		// The same user holds Create_Transaction in 翡翠湾 but not in 云溪府, so permissions follow the
		// project.
		assertFalse(app().getPermissions().contains("Create_Transaction"));
		waitFor(() -> String.valueOf(customersOf("1001", "102")).equals(text(main, R.id.myBuilderValue)));
		// The transactions tab is made anew for 云溪府: its one appointment.
		main.findViewById(R.id.transFragment).performClick();
		waitFor(() -> appointments(main) == 1);
	}

	/** Clicks the first project of the drawer's city row. */
	static void pickProject(Activity main, int row, String city) {
		ListView cities = (ListView) main.findViewById(R.id.cityAndProjects);
		// The drawer lists two cities; the row is built with no view to reuse, giving a fresh row
		// and its own nested project list.
		assertEquals(2, cities.getAdapter().getCount());
		View cityRow = cities.getAdapter().getView(row, null, cities);
		assertEquals(city, ((TextView) cityRow.findViewById(R.id.cityName)).getText().toString());
		ListView projects = (ListView) cityRow.findViewById(R.id.allProject);
		// performItemClick calls the list's item listener as a tap would.
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
	}

	/** Rows of the transactions tab's appointment list, -1 before it is loaded. */
	public static int appointments(Activity main) {
		View list = main.findViewById(R.id.listMaiFang);
		ListView rows = list == null ? null : ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
		// The pull-to-refresh list adds header and footer rows to the adapter count; for example 6
		// entries with 1 header and 1 footer give 4 appointments.
		return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	@Test
	public void userMenuShowsTheUserAndOpensSettingsAndLogsOut() {
		MainActivity2 main = openMain(MainActivity2.class, "guwen", "123456");
		main.findViewById(R.id.user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.slidingMenu.isMenuShowing());
		assertEquals("guwen", text(main, R.id.userMenuName));
		// The position comes from the counsellor's role.
		assertEquals("置业顾问", text(main, R.id.userMenuPosition));

		main.findViewById(R.id.userPhoto).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.photoLayout).getVisibility());
		main.findViewById(R.id.cancelPhoto).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.photoLayout).getVisibility());

		main.findViewById(R.id.userSetting).performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.userLogout).performClick();
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Logout starts login with CLEAR_TASK and forgets the password, as the 401 test does.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(prefs.getString("passWord", null));
	}

	@Test
	public void homeShowsTodayFiguresSalesAndRemindersFromTheServer() {
		// A customer due for a follow-up today (seed dates are days from today).
		server.store.find("customers", "id", "2001").put("nextFollowInDays", 0);
		MainActivity2 main = openMain(MainActivity2.class, "guwen", "123456");

		assertEquals(new Date().getHours() < 12 ? "上午好" : "下午好", text(main, R.id.aMPm));
		assertEquals(new SimpleDateFormat("MM月dd日  EEEE").format(new Date()), text(main, R.id.dateAndWeek));
		assertEquals("翡翠湾", text(main, R.id.projectName));
		int calls = 0;
		for (int i = 0; i < server.store.list("customers").size(); i++) {
			JSONObject c = server.store.list("customers").getJSONObject(i);
			if ("101".equals(c.getString("projectId")) && "1001".equals(c.getString("counselor"))
					&& "Call".equals(c.getString("type")) && c.getString("createDate").startsWith(LocalDate.now().toString())) {
				calls++;
			}
		}
		int firstCalls = calls;
		assertEquals(String.valueOf(firstCalls), text(main, R.id.todayFirstCallValue));
		assertEquals(String.valueOf(customersOf("1001", "101")), text(main, R.id.myBuilderValue));
		// My backlog: a counsellor without approval rights sees his own pending applications.
		int pending = 0;
		for (String applications : new String[] {"transactionApplications", "capitalApplications", "ownershipApplications"}) {
			for (int i = 0; i < server.store.list(applications).size(); i++) {
				JSONObject a = server.store.list(applications).getJSONObject(i);
				// The three application lists name the applicant differently, so the field is
				// picked per row.
				String applicant = a.containsKey("applicantId") ? a.getString("applicantId") : a.getString("createrId");
				if ("101".equals(a.getString("projectId")) && "1001".equals(applicant) && "Pending".equals(a.getString("status"))) {
					pending++;
				}
			}
		}
		assertEquals(String.valueOf(pending), text(main, R.id.myPendingValue));

		waitFor(() -> reminders() != null);
		assertTrue(shadowOf(reminders()).getMessage().toString().contains("客户陈建国今日需要跟进"));

		double signed = 0;
		for (int i = 0; i < server.store.list("transactions").size(); i++) {
			JSONObject t = server.store.list("transactions").getJSONObject(i);
			if ("Signed".equals(t.getString("status")) && "101".equals(t.getString("projectId")) && "1001".equals(t.getString("counselor"))) {
				// The field name "transactiontPrice" is read as the store keeps it.
				signed += t.getDoubleValue("transactiontPrice");
			}
		}
		waitFor(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
		drawFrames();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The total is shown in units of 10,000 with two decimals; for example 1,234,567 gives
		// 123.4567, shown as "123.46".
		assertEquals("总金额（" + new java.text.DecimalFormat("#.00").format(signed / 10000) + "万元）",
				((TextView) pager.findViewById(R.id.price1)).getText().toString());

		// A new first call today shows after the next reload.
		JSONObject caller = (JSONObject) server.store.find("customers", "id", "2001").clone();
		caller.put("id", "2999");
		caller.put("name", "新来电");
		caller.put("createDate", LocalDate.now() + " 09:00:00");
		caller.put("lastContactTime", LocalDate.now() + " 09:00:00");
		server.store.list("customers").add(caller);
		// This event makes the home screen reload its figures from the server.
		EventBus.getDefault().post(new TypedCode(1313, "ChangeProject"));
		waitFor(() -> String.valueOf(firstCalls + 1).equals(text(main, R.id.todayFirstCallValue)));

		// A rotation rebuilds the sales pages.
		MainActivity2 rotated = (MainActivity2) opened.get(opened.size() - 1).recreate().get();
		waitFor(() -> text(rotated, R.id.myBuilderValue).length() > 0);
		drawFrames();
		assertEquals("总金额（" + new java.text.DecimalFormat("#.00").format(signed / 10000) + "万元）", text(rotated, R.id.price1));
	}

	@Test
	public void homeQuickActionsOpenTheirScreens() {
		MainActivity2 main = openMain(MainActivity2.class, "guwen", "123456");
		int[] buttons = {R.id.searchUser, R.id.addBuilder, R.id.followUp, R.id.myBuilders, R.id.myPending, R.id.xiaoxi, R.id.todayAgainVisit};
		Class<?>[] screens = {SearchBuilderHome.class, AddBuilder.class, FollowUpActivity.class, BuilderActivity.class, BackLog.class, GetXiaoXi.class, TodayTelAndCome.class};
		// Buttons and screens are paired by index; each click must start its screen.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		main.findViewById(R.id.todayFirstCall).performClick();
		Intent today = nextStarted();
		assertEquals("Call", today.getStringExtra("type"));
		// The first-call figure opens its list filtered to calls, with choice 0.
		assertEquals(0, today.getIntExtra("choice", -1));
	}

	@Test
	public void anExpiredSessionAnswered401GoesBackToLogin() {
		MainActivity2 main = openMain(MainActivity2.class, "guwen", "123456");
		// Revoking every token makes the next request come back 401.
		server.store.revokeAll();
		EventBus.getDefault().post(new TypedCode(1313, "ChangeProject"));
		Intent[] started = new Intent[1];
		// The holder keeps the one Intent nextStarted hands out, as in waitStarted.
		waitFor(() -> (started[0] = nextStarted()) != null);
		assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
		assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(ShadowToast.showedToast("连接已失效，请重新登录"));
		assertNull(prefs.getString("passWord", null));
		// As on a failed renewal, the password is dropped and the user name kept.
		assertEquals("guwen", prefs.getString("userName", null));
	}
}
