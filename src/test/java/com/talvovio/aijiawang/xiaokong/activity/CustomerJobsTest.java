/*
 * Robolectric tests of the customer screens, run against the fake server's records in server.store
 * after logging in as a counsellor or a supervisor. Each test drives the UI through clicks,
 * popups, dialogs and list items, then waits for counts, texts or toasts. It then checks the
 * stored records through customer(id) and server.store. Started activities are not chained
 * automatically: a test takes the intent with nextStarted, starts the target itself with those
 * extras and hands results back with receiveResult. The static helpers build an id bundle, tap
 * intent-field grid items, reach phone rows, confirm region dialogs and pick a project with a
 * counsellor.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talvovio.aijiawang.xiaokong.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowAlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import com.alibaba.fastjson.JSONArray;
import org.robolectric.shadows.ShadowDialog;

/** Customer jobs: the customer list, detail, adding customers and the intent-field picker. */
public class CustomerJobsTest extends CustomerTestSupport {

	@Test
	public void customerListTypeSortFilterPagingAndRead() throws Exception {
		loginAs("guwen", "123456");
		// Null extras open the plain list.
		BuilderActivity a = start(BuilderActivity.class, null);
		TextView count = a.findViewById(R.id.count);
		waitFor(() -> a.customers != null);
		// The header shows the total of 12 while only a first page of 10 is loaded. The pull then
		// fetches the rest.
		assertEquals("( 12 )", count.getText().toString());
		assertEquals(10, a.customers.size());
		pull(a.listView, true);
		waitFor(() -> a.customers.size() == 12);

		a.findViewById(R.id.typeLiner).performClick();
		// The telBuilder entry of the type popup narrows the list to "Call" customers, 7 of the
		// 12.
		latestPopup().getContentView().findViewById(R.id.telBuilder).performClick();
		waitText(count, "( 7 )");
		for (int i = 0; i < a.customers.size(); i++) {
			assertEquals("Call", a.customers.getJSONObject(i).getString("type"));
		}

		a.findViewById(R.id.paixu).performClick();
		latestPopup().getContentView().findViewById(R.id.dengjiPaixuLiner).performClick();
		// Sorting is checked both by the list's orderColumn and by level A coming first.
		waitFor(() -> "customerLevel".equals(a.orderColumn) && "A".equals(a.customers.getJSONObject(0).getString("customerLevel")));

		// Filter sheet: 销控状态 → 预约.
		a.findViewById(R.id.saixuan).performClick();
		PopupWindow sheet = latestPopup();
		ListView left = sheet.getContentView().findViewById(R.id.saiXuanCenter);
		ListView right = sheet.getContentView().findViewById(R.id.saiXuanRight);
		// The filter categories load asynchronously, so the test waits for all 5 before tapping a
		// category and then its first value.
		waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 5);
		clickItem(left, 1);
		clickItem(right, 0);
		sheet.getContentView().findViewById(R.id.btnSubmit).performClick();
		waitText(count, "( 1 )");
		assertEquals("陈建国", a.customers.getJSONObject(0).getString("name"));

		// A new customer is marked read when opened.
		a.findViewById(R.id.typeLiner).performClick();
		latestPopup().getContentView().findViewById(R.id.allBuilder).performClick();
		waitText(count, "( 12 )");
		// Finds customer 2003 by id because sorting and filtering change its position; row stays
		// -1 if it is absent.
		int row = -1;
		for (int i = 0; i < a.customers.size(); i++) {
			if ("2003".equals(a.customers.getJSONObject(i).getString("id"))) {
				row = i;
			}
		}
		assertTrue(customer("2003").getBooleanValue("ifNew"));
		// Positions are shifted by one on the refreshable list, the same offset chooseProject uses
		// with getAdapter().getView.
		clickItem(a.listView.getRefreshableView(), row + 1);
		// Opening the customer clears ifNew on the server record before the detail screen is
		// started.
		waitFor(() -> !customer("2003").getBooleanValue("ifNew"));
		assertEquals(BuilderDetail.class.getName(), nextStarted().getComponent().getClassName());
	}


	/**
	 * A bundle holding only the "id" extra, as the detail screens are started with it.
	 */
	static Bundle id(String id) {
		Bundle b = new Bundle();
		b.putString("id", id);
		return b;
	}

	@Test
	public void customerDetailHistoryIntentFieldsDialAndEdit() throws Exception {
		loginAs("guwen", "123456");
		BuilderDetail d = start(BuilderDetail.class, id("2001"));
		waitText(d.nameText, "陈建国");
		assertEquals("来电", d.telOrComeText.getText().toString());
		assertEquals("张晓", d.advisorName.getText().toString());
		ListView history = d.findViewById(R.id.followHistory);
		// Waits for both history entries of customer 2001 to load.
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);

		// Intent-field tab: change 认知途径 from 朋友介绍 to 网络 in its editor.
		d.viewPager.setCurrentItem(1);
		ListView fields = d.findViewById(R.id.builderOpportList);
		waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getCount() == 4);
		// The row is built through the adapter rather than taken from the list, so its edit button
		// can be clicked without a layout pass.
		View row = fields.getAdapter().getView(0, null, fields);
		row.findViewById(R.id.gotoOpportItem).performClick();
		PopupWindow editor = latestPopup();
		GridView grid = editor.getContentView().findViewById(R.id.addBuilderOpport);
		waitFor(() -> grid.getAdapter() != null && grid.getOnItemClickListener() != null);
		// Taps the first option of the first field; after saving, field 301 holds exactly
		// ["3011"].
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		editor.getContentView().findViewById(R.id.btnSubmit).performClick();
		waitToast("修改成功");
		assertEquals("[\"3011\"]", customer("2001").getJSONObject("opports").getString("301"));

		d.findViewById(R.id.lianxi).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the customer's stored first phone number.
		assertEquals("tel:13912340001", dial.getData().toString());

		// Edit: the form starts from the detail and saves through saveCustomer.
		d.findViewById(R.id.updateUserJIben).performClick();
		Intent edit = nextStarted();
		// The edit form is started with the extras the detail screen put in its intent, so it
		// opens on the same customer.
		UpdateUserActivity u = start(UpdateUserActivity.class, edit.getExtras());
		EditText remark = u.findViewById(R.id.beizhu);
		remark.setText("想要南向");
		EditText tel = u.findViewById(R.id.tel);
		tel.setText("1391234");
		u.saveView.performClick();
		// A short number is rejected with a toast; the valid number saved next replaces phoneNo1.
		assertEquals("电话号码不正确", toast());
		tel.setText("13912340099");
		u.saveView.performClick();
		waitFor(u::isFinishing);
		assertEquals("想要南向", customer("2001").getString("comments"));
		assertEquals("13912340099", customer("2001").getString("phoneNo1"));
	}

	@Test
	public void supervisorFiltersByCounsellorAndReassigns() {
		loginAs("zhuguan", "123456");
		// The supervisor sees the project's customers and can filter them by counsellor.
		BuilderActivity a = start(BuilderActivity.class, null);
		TextView count = a.findViewById(R.id.count);
		// The supervisor's list holds 13 customers, and the filter sheet has 7 categories instead
		// of the counsellor's 5.
		waitText(count, "( 13 )");
		a.findViewById(R.id.saixuan).performClick();
		PopupWindow sheet = latestPopup();
		ListView left = sheet.getContentView().findViewById(R.id.saiXuanCenter);
		ListView right = sheet.getContentView().findViewById(R.id.saiXuanRight);
		waitFor(() -> left.getAdapter() != null);
		assertEquals(7, left.getAdapter().getCount());
		// Category 2 lists counsellors; picking the first, 李强, leaves one customer.
		clickItem(left, 2);
		assertTrue(hasText(right.getAdapter().getView(0, null, right), "李强"));
		clickItem(right, 0);
		sheet.getContentView().findViewById(R.id.btnSubmit).performClick();
		waitText(count, "( 1 )");
		assertEquals("高峰", a.customers.getJSONObject(0).getString("name"));

		BuilderDetail d = start(BuilderDetail.class, id("2001"));
		waitText(d.advisorName, "张晓");
		d.findViewById(R.id.zhiYeGuWen).performClick();
		// The counsellor names load asynchronously. The pick uses the index of the name, so it
		// does not depend on their order.
		waitFor(() -> d.tabNames != null && d.tabNames.size() == 2);
		pick(latestPopup(), d.tabNames.indexOf("李强"));
		waitText(d.advisorName, "李强");
		// Reassigning stores the counsellor's id, not the name shown.
		assertEquals("1002", customer("2001").getString("counselor"));
	}


	/** Taps item `item` of field row `field` in the OpportItem list. */
	static void tapOpport(OpportItem o, int field, int item) {
		ListView list = o.findViewById(R.id.opports);
		// field is an adapter position, so the first visible position is subtracted to get the
		// child view. The row must already be laid out.
		GridView grid = list.getChildAt(field - list.getFirstVisiblePosition()).findViewById(R.id.opportItemName);
		// The item number is passed as both position and id to the grid's click listener.
		grid.performItemClick(grid.getChildAt(item), item, item);
	}

	static EditText telRow(AddBuilder a, int row) {
		// Each phone row is a child of telLayout carrying its own tel field and hint.
		return a.telLayout.getChildAt(row).findViewById(R.id.tel);
	}

	@Test
	public void addCustomerWithDuplicateCheckIntentPickerAndSave() {
		loginAs("guwen", "123456");
		AddBuilder a = start(AddBuilder.class, null);
		a.userNameEdit.setText("钱多多");
		// A number another counsellor holds: the "customer exists" dialog, then 申请给我 with a note.
		telRow(a, 0).setText("13912340013");
		// The duplicate check runs when the number is typed, so the test waits for its dialog. The
		// dialog's message names the current owner.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(exists).getMessage().toString().contains("高峰"));
		exists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the note dialog opened by the positive button appear before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
		find(note.getWindow().getDecorView(), EditText.class).setText("客户说是我接待的");
		note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		waitToast("申请成功");
		com.alibaba.fastjson.JSONArray applies = server.store.list("ownershipApplications");
		// The newest ownership application must point at customer 2013 and carry the typed note.
		JSONObject apply = applies.getJSONObject(applies.size() - 1);
		assertEquals("2013", apply.getString("customerId"));
		assertEquals("客户说是我接待的", apply.getString("remark"));
		TextView hint = a.telLayout.getChildAt(0).findViewById(R.id.tishi);
		assertEquals("已存在", hint.getText().toString());

		telRow(a, 0).setText("1391234");
		// A short number and then an unused one clear the "已存在" hint. The valid number also adds a
		// second, empty phone row.
		telRow(a, 0).setText("13912349999");
		waitFor(() -> hint.getText().toString().isEmpty());
		assertEquals(2, a.telLayout.getChildCount());
		// Repeating the main number in the second row is what the submit below rejects.
		telRow(a, 1).setText("13912349999");
		// radioTel makes the saved customer a "Call" type.
		a.findViewById(R.id.radioTel).performClick();

		// Intent fields for a call: 认知途径 and 客户等级 are required.
		a.findViewById(R.id.addOpport).performClick();
		// The same intent is used to start the picker and later to match its result.
		Intent pick = nextStarted();
		OpportItem o = start(OpportItem.class, pick.getExtras());
		waitFor(() -> o.opports != null && ((ListView) o.findViewById(R.id.opports)).getChildCount() > 0);
		assertEquals(3, o.opports.size());
		o.findViewById(R.id.saveOpport).performClick();
		// Saving with a required field unset is refused with a toast, and the picker stays open.
		assertEquals("请选择    认知途径", toast());
		// Field 0 option 1 and field 1 option 0 are stored as 301 ["3012"] and level "A".
		tapOpport(o, 0, 1);
		tapOpport(o, 1, 0);
		o.findViewById(R.id.saveOpport).performClick();
		assertTrue(o.isFinishing());
		// Hands the picker's result to AddBuilder, as Robolectric does not return it by itself.
		shadowOf(a).receiveResult(pick, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());

		a.addBuilderLayout.performClick();
		assertEquals("副2手机号码和主手机号码不能相等", toast());
		// a valid second number opens a third row; clearing it leaves both extra rows empty, which is allowed
		telRow(a, 1).setText("13912348888");
		assertEquals(3, a.telLayout.getChildCount());
		telRow(a, 1).setText("");
		a.addBuilderLayout.performClick();
		waitToast("提交成功");
		JSONObject c = server.store.find("customers", "phoneNo1", "13912349999");
		assertEquals("钱多多", c.getString("name"));
		assertEquals("Call", c.getString("type"));
		// The cleared second row must not be stored as a number.
		assertTrue(c.getString("phoneNo2") == null || c.getString("phoneNo2").isEmpty());
		assertEquals("A", c.getString("customerLevel"));
		assertEquals("[\"3012\"]", c.getJSONObject("opports").getString("301"));
	}

	@Test
	public void intentFieldsEditedFromTheCustomerDetail() {
		loginAs("guwen", "123456");
		BuilderDetail d = start(BuilderDetail.class, CustomerJobsTest.id("2001"));
		waitText(d.nameText, "陈建国");
		d.viewPager.setCurrentItem(1);
		ListView fields = d.findViewById(R.id.builderOpportList);
		waitFor(() -> fields.getAdapter() != null);
		d.findViewById(R.id.updateOpport).performClick();
		Intent pick = nextStarted();
		OpportItem o = start(OpportItem.class, pick.getExtras());
		waitFor(() -> o.opports != null && ((ListView) o.findViewById(R.id.opports)).getChildCount() > 0);
		// The customer's choices come preselected; 意向户型 is not shown for a call, so 3 fields.
		assertEquals(3, o.opports.size());
		// Option 1 of the first field carries the "1" selection flag loaded from the customer.
		assertEquals("1", o.opports.get(0).getOpportItems().get(1).getIsselect());
		// Option 1 of field 2 becomes 304 ["3042"], while 301 keeps its earlier choice.
		tapOpport(o, 2, 1);
		o.findViewById(R.id.saveOpport).performClick();
		waitFor(o::isFinishing);
		// The editor finishes with result code 2 after saving.
		assertEquals(2, shadowOf(o).getResultCode());
		assertEquals("[\"3042\"]", customer("2001").getJSONObject("opports").getString("304"));
		assertEquals("[\"3012\"]", customer("2001").getJSONObject("opports").getString("301"));
		// 意向户型 is a visit field, so the call-mode editor leaves it as it was.
		assertEquals("[\"3031\",\"3032\"]", customer("2001").getJSONObject("opports").getString("303"));
	}


	/** Opens the region picker of the row and confirms its first entries. */
	static void pickRegion(AddBuilderActivity a, int rowId) {
		// The previous dialog is kept so that the wait below only passes for a new dialog that is
		// showing.
		Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(rowId).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The return value of clickButton is ignored, so a missing "确定" button only shows up in
		// the later assertions.
		clickButton(root, "确定");
	}

	/**
	 * Depth-first search of the view tree that clicks the first Button whose text equals text
	 * exactly. It returns false if none is found.
	 */
	static boolean clickButton(View root, String text) {
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				if (clickButton(((android.view.ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** In AddRcmdProjectActivity: ticks the project row and picks the counsellor row in the picker. */
	static void chooseProject(AddRcmdProjectActivity r, int row, int counsellor) {
		ListView list = r.refreshListView.getRefreshableView();
		// The row is built through the adapter at row + 1, the same offset as the list click in
		// the list test. Ticking its box opens the counsellor popup.
		View view = list.getAdapter().getView(row + 1, null, list);
		((CheckBox) view.findViewById(R.id.check)).setChecked(true);
		waitFor(() -> latestPopup() != null && latestPopup().isShowing());
		pick(latestPopup(), counsellor);
	}

	@Test
	public void recommendACustomerWithTheNewerForm() {
		loginAs("guwen", "123456");
		// The extras prefill the form from existing customer 2001, and "add" marks it as a new
		// recommendation.
		Bundle extras = new Bundle();
		extras.putString("name", "陈建国");
		extras.putString("tel", "13912340001");
		extras.putString("sex", "男");
		extras.putString("sourceCustomerId", "2001");
		extras.putBoolean("add", true);
		AddBuilderActivity a = start(AddBuilderActivity.class, extras);
		a.fastFollowText.performClick();
		// Submitting before choosing the living area is refused with this toast.
		assertEquals("请先选择居住地区", toast());
		pickRegion(a, R.id.liveAreaRel);
		assertFalse(a.liveAreaText.getText().toString().isEmpty());
		pickRegion(a, R.id.intentAreaRel);
		// level2 is stored as customer level "B".
		a.findViewById(R.id.level2).performClick();

		a.findViewById(R.id.addRcmd).performClick();
		Intent next = nextStarted();
		AddRcmdProjectActivity r = start(AddRcmdProjectActivity.class, next.getExtras());
		waitFor(() -> r.projectList != null && r.projectList.size() == 2);
		// Project row 0 with counsellor 1 is stored as project 101 and counsellor 1001.
		chooseProject(r, 0, 1);
		r.fastFollowText.performClick();
		assertTrue(r.isFinishing());
		shadowOf(a).receiveResult(next, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());

		a.fastFollowText.performClick();
		waitToast("推荐成功");
		JSONObject rc = server.store.find("rcmdCustomers", "phoneNo", "13912340001");
		assertEquals("陈建国", rc.getString("customerName"));
		assertEquals("B", rc.getString("customerLeve"));
		assertEquals("101", rc.getJSONArray("projects").getJSONObject(0).getString("projectId"));
		assertEquals("1001", rc.getJSONArray("projects").getJSONObject(0).getString("counselorId"));
		// The recommendation also flags the source customer as recommended.
		assertTrue(customer("2001").getBooleanValue("ifRecommond"));
	}

	@Test
	public void recommendedPoolDetailsAndProjectProgress() throws Exception {
		loginAs("guwen", "123456");
		RcmdCustomerPoolActivity p = start(RcmdCustomerPoolActivity.class, null);
		ListView list = p.customerList.getRefreshableView();
		// Three pool entries load; the "three" filter leaves only customer 6001.
		waitFor(() -> p.adapter != null && p.adapter.getCount() == 3);
		p.findViewById(R.id.selectRel).performClick();
		latestPopup().getContentView().findViewById(R.id.three).performClick();
		waitFor(() -> p.adapter.getCount() == 1);
		clickItem(list, 1);
		Intent detail = nextStarted();
		assertEquals("6001", detail.getStringExtra("customerId"));

		CustomerDetailsActivity d = start(CustomerDetailsActivity.class, detail.getExtras());
		waitText(d.customerNameView, "韩梅");
		d.findViewById(R.id.bianji).performClick();
		// started finds the edit intent by its target class instead of taking the next one in
		// order.
		AddBuilderActivity e = start(AddBuilderActivity.class, started(AddBuilderActivity.class).getExtras());
		// Only the remark is edited: the stored areas, purpose and budget are posted as they were.
		e.remarkEdit.setText("改为周末联系");
		e.fastFollowText.performClick();
		waitFor(e::isFinishing);
		JSONObject edited = server.store.find("rcmdCustomers", "customerId", "6001");
		assertEquals("改为周末联系", edited.getString("remark"));
		// Item positions 0, 3 and 4 hold the stored area, purpose and budget, which must be posted
		// back unchanged.
		assertEquals("江苏省 苏州市 姑苏区", edited.getJSONArray("items").getJSONObject(0).getString("optionValue"));
		assertEquals("自住", edited.getJSONArray("items").getJSONObject(3).getString("optionValue"));
		assertEquals("300万", edited.getJSONArray("items").getJSONObject(4).getString("optionValue"));
		d.findViewById(R.id.addRcmd).performClick();
		Intent more = nextStarted();
		AddRcmdProjectActivity r = start(AddRcmdProjectActivity.class, more.getExtras());
		waitFor(() -> r.projectList != null && r.projectList.size() == 2);
		// Pulling in both directions must reload without duplicating projects, so both counts stay
		// 2.
		pull(r.refreshListView, true);
		waitFor(() -> !refreshing(r.refreshListView));
		assertEquals(2, r.projectList.size());
		pull(r.refreshListView, false);
		waitFor(() -> !refreshing(r.refreshListView));
		assertEquals(2, r.projectList.size());
		// Project row 1 with counsellor 0; the wait ends when the record holds two projects.
		chooseProject(r, 1, 0);
		r.fastFollowText.performClick();
		waitFor(() -> server.store.find("rcmdCustomers", "customerId", "6001").getJSONArray("projects").size() == 2);
		// A list row reused for the new project shows only its own step, not the two of the first.
		CustomerDetailsActivity again = start(CustomerDetailsActivity.class, detail.getExtras());
		ListView rows = (ListView) again.findViewById(R.id.customerProjects);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// The first row's view is passed as convertView, to check that a reused row drops the
		// second step of the first project.
		View row = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
		assertEquals("", ((TextView) row.findViewById(R.id.date2)).getText().toString());
		assertEquals(app().getResources().getColor(R.color.qianhui), ((ColorDrawable) row.findViewById(R.id.img2).getBackground()).getColor());

		Bundle extras = new Bundle();
		extras.putString("customerId", "6002");
		extras.putString("projectId", "102");
		// Opens the project screen of customer 6002 in project 102. Picking counsellor 1 shows 张晓
		// and stores counselorId 1001.
		CustomerProjectActivity c = start(CustomerProjectActivity.class, extras);
		waitText(c.customerNameView, "李雷");
		c.salesSelectLayout.performClick();
		waitFor(() -> latestPopup() != null && latestPopup().isShowing());
		pick(latestPopup(), 1);
		waitText(c.salesNameView, "张晓");
		JSONArray projects = server.store.find("rcmdCustomers", "customerId", "6002").getJSONArray("projects");
		assertEquals("1001", projects.getJSONObject(0).getString("counselorId"));
	}
}
