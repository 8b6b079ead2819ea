package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.ChoiceHouse;
import com.talvovio.aijiawang.xiaokong.bridge.HouseJsBridge;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J33–J37: appointments, bookings, contracts, cancel requests, approval and co-buyers. */
public class TransDetailsJobsWip extends AppTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Checks the option in the picker popup now open and presses 确定. */
	static void pick(int index) {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup root = (ViewGroup) popup.getContentView();
		((ListView) root.getChildAt(1)).setItemChecked(index, true);
		((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
	}

	static JSONObject tx(String id) {
		return server.store.find("transactions", "id", id);
	}

	/** The customer as the customer picker hands it to the add forms. */
	static Bundle customer(String id) {
		JSONObject c = server.store.find("customers", "id", id);
		Bundle b = new Bundle();
		String call = "女".equals(c.getString("sex")) ? "女士" : "先生";
		b.putSerializable("builder", new PersonInfo(id, c.getString("name"), c.getString("phoneNo1"), call, c.getString("cardNo")));
		b.putString("id", id);
		b.putString("name", c.getString("name"));
		b.putString("sex", c.getString("sex"));
		b.putString("tel", c.getString("phoneNo1"));
		b.putString("cardNo", c.getString("cardNo"));
		return b;
	}

	static JSONObject latest(String type) {
		JSONObject found = null;
		for (Object o : server.store.list("transactions")) {
			if (type.equals(((JSONObject) o).getString("type"))) {
				found = (JSONObject) o;
			}
		}
		return found;
	}

	@Test
	public void addAppointmentOpensItsPendingDetails() {
		loginAs("guwen", "123456");
		AddYuYue form = start(AddYuYue.class, customer("2009"));
		assertEquals("冯涛", text(form, R.id.transname));
		form.findViewById(R.id.caozuo).performClick();
		assertEquals("请输入预约金额", ShadowToast.getTextOfLatestToast());
		type(form, R.id.amount, "30000");
		form.findViewById(R.id.channelLinear).performClick();
		pick(1);
		assertEquals("网络广告", text(form, R.id.channel));
		form.findViewById(R.id.caozuo).performClick();
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = nextStarted()) != null);
		assertEquals(YuYueDetails.class.getName(), opened[0].getComponent().getClassName());
		JSONObject saved = latest("Appointment");
		assertEquals("2009", saved.getString("customerId"));
		assertEquals("Pending", saved.getString("status"));
		assertEquals("30000", saved.getString("amount"));

		YuYueDetails details = start(YuYueDetails.class, opened[0].getExtras());
		assertEquals("冯涛", text(details, R.id.transname));
		assertEquals("30000", text(details, R.id.amount));
	}

	static Bundle trans(String id, String status) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("status", status);
		b.putString("requestType", "trans");
		return b;
	}

	static Bundle approval(String approveId, String id) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("approveid", approveId);
		b.putString("requestType", "approval");
		return b;
	}

	/** Presses the positive button of the dialog now showing, after checking its message. */
	static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static Intent started(Class<?> type) {
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = nextStarted()) != null && opened[0].getComponent().getClassName().equals(type.getName()));
		return opened[0];
	}

	static void toastIs(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static JSONObject application(String detailId) {
		JSONObject found = null;
		for (Object o : server.store.list("transactionApplications")) {
			if (detailId.equals(((JSONObject) o).getString("detailId"))) {
				found = (JSONObject) o;
			}
		}
		return found;
	}

	@Test
	public void withdrawPendingAppointment() {
		loginAs("guwen", "123456");
		YuYueDetails details = start(YuYueDetails.class, trans("709", "Pending"));
		waitFor(() -> "何静".equals(text(details, R.id.transname)));
		assertEquals("撤销", text(details, R.id.tuiYuYue));
		details.findViewById(R.id.tuiYuYue).performClick();
		confirm("您确定要撤销预约吗");
		toastIs("撤销预约申请已成功");
		assertEquals("Withdrawn", tx("709").getString("status"));
		assertEquals("Withdrawn", application("709").getString("status"));
	}

	@Test
	public void cancelAppointmentThenWithdrawTheRequest() {
		loginAs("guwen", "123456");
		YuYueDetails details = start(YuYueDetails.class, trans("701", "Valid"));
		waitFor(() -> "陈建国".equals(text(details, R.id.transname)));
		details.findViewById(R.id.tuiYuYue).performClick();
		confirm("您确定要取消预约吗");
		Intent intent = started(CancelTrans.class);
		assertEquals(2, intent.getExtras().getInt("choice"));
		CancelTrans cancel = start(CancelTrans.class, intent.getExtras());
		assertEquals("退预约", text(cancel, R.id.cancelTrans));
		cancel.findViewById(R.id.tuiTrans).performClick();
		assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
		type(cancel, R.id.loanCommercialAmount, "20000");
		cancel.findViewById(R.id.tuiTrans).performClick();
		assertEquals("请输入退预约原因", ShadowToast.getTextOfLatestToast());
		type(cancel, R.id.beizhu, "改买二手房");
		cancel.findViewById(R.id.tuiTrans).performClick();
		waitFor(cancel::isFinishing);
		assertEquals("Cancel_Pending", tx("701").getString("status"));
		assertEquals("Cancel_Appointment", application("701").getString("type"));

		YuYueDetails again = start(YuYueDetails.class, trans("701", "Cancel_Pending"));
		waitFor(() -> "20000元".equals(text(again, R.id.tuiMoney)));
		assertEquals("改买二手房", text(again, R.id.tuikuanbeizhu));
		again.findViewById(R.id.tuiYuYue).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Valid".equals(tx("701").getString("status")));
		assertEquals("Withdrawn", application("701").getString("status"));
	}

	@Test
	public void editPendingAppointment() {
		loginAs("guwen", "123456");
		YuYueDetails details = start(YuYueDetails.class, trans("709", "Pending"));
		waitFor(() -> "何静".equals(text(details, R.id.transname)));
		details.findViewById(R.id.bianji).performClick();
		Intent intent = started(AddYuYue.class);
		AddYuYue form = start(AddYuYue.class, intent.getExtras());
		assertEquals("10000", ((EditText) form.findViewById(R.id.amount)).getText().toString());
		type(form, R.id.amount, "15000");
		form.findViewById(R.id.caozuo).performClick();
		started(YuYueDetails.class);
		assertEquals("15000", tx("709").getString("amount"));
		assertEquals("Pending", tx("709").getString("status"));
	}

	@Test
	public void approveAppointmentCreatesItsCapitalPlan() {
		loginAs("zhuguan", "123456");
		YuYueDetails details = start(YuYueDetails.class, approval("A709", "709"));
		waitFor(() -> "何静".equals(text(details, R.id.transname)));
		assertEquals("审核中", text(details, R.id.shenghejieguo));
		details.findViewById(R.id.tongguo).performClick();
		confirm("您确定要通过预约吗");
		waitFor(details::isFinishing);
		assertEquals("Valid", tx("709").getString("status"));
		assertEquals("Approved", application("709").getString("status"));
		JSONObject plan = server.store.find("capitalPlans", "transactionId", "709");
		assertEquals("预约金", plan.getString("capitalType"));
		assertEquals(10000, plan.getIntValue("paymentAmount"));
	}

	@Test
	public void rejectNeedsARemark() {
		loginAs("zhuguan", "123456");
		YuYueDetails details = start(YuYueDetails.class, approval("A709", "709"));
		waitFor(() -> "何静".equals(text(details, R.id.transname)));
		details.findViewById(R.id.bohui).performClick();
		Intent intent = started(RejectTransaction.class);
		RejectTransaction reject = start(RejectTransaction.class, intent.getExtras());
		reject.findViewById(R.id.reject).performClick();
		assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
		type(reject, R.id.beizhu, "金额不符");
		reject.findViewById(R.id.reject).performClick();
		waitFor(reject::isFinishing);
		assertEquals(28, shadowOf(reject).getResultCode());
		assertEquals("Rejected", tx("709").getString("status"));
		assertEquals("金额不符", application("709").getString("approveRemark"));
	}

	/** Clicks the view and lets the main looper run (fragment changes commit on it). */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Presses OK in the date picker now open (today's date). */
	static void pickToday() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String house(String id) {
		return server.store.find("houses", "id", id).toJSONString();
	}

	@Test
	public void addBookingInFourSteps() {
		loginAs("guwen", "123456");
		Bundle extras = customer("2009");
		extras.putString("houseinfo", house("3010"));
		AddDingGou form = start(AddDingGou.class, extras);
		// step 1: buyer
		type(form, R.id.cardNo, "320501198505051230");
		click(form, R.id.nextChoice);
		assertEquals("身份证号码错误", ShadowToast.getTextOfLatestToast());
		type(form, R.id.cardNo, "320501198505051239");
		type(form, R.id.dizhi, "苏州市工业园区星湖街1号");
		click(form, R.id.nextChoice);
		// step 2: house (from the sales-control page) and discount
		assertEquals("3栋1单元1001", text(form, R.id.houseDec));
		form.findViewById(R.id.discountWayLinear).performClick();
		pick(2);
		type(form, R.id.dis_Total_Cut, "40000");
		assertEquals("2050000.00", text(form, R.id.transactiontPrice));
		click(form, R.id.nextChoice);
		// step 3: deposit and the agreed contract date
		type(form, R.id.deposit, "50000");
		click(form, R.id.nextChoice);
		assertEquals("请选择约定签约时间", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.contractDateLinear).performClick();
		pickToday();
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(form, R.id.contractDate));
		click(form, R.id.nextChoice);
		// step 4: one-off payment
		assertNotNull(ShadowToast.getTextOfLatestToast(), form.findViewById(R.id.paymentTypeLinear));
		form.findViewById(R.id.paymentTypeLinear).performClick();
		pick(2);
		type(form, R.id.paymentAmount, "2050000");
		click(form, R.id.nextChoice);
		Intent opened = started(DingGouDetails.class);
		JSONObject saved = latest("Booked");
		assertEquals("Booking_Application_Pending", saved.getString("status"));
		assertEquals("2050000.00", saved.getString("bookedTransactiontPrice"));
		assertEquals("320501198505051239", saved.getString("cardNo"));
		assertEquals("3010", saved.getJSONObject("houseInfo").getString("houseId"));
		assertEquals("已定购", server.store.find("houses", "id", "3010").getString("status"));

		DingGouDetails details = start(DingGouDetails.class, opened.getExtras());
		assertEquals("冯涛", text(details, R.id.transname));
		assertEquals("3栋1单元1001", text(details, R.id.houseDec));
	}

	@Test
	public void addContractPaymentsMustEqualTheTotal() {
		loginAs("guwen", "123456");
		AddQianYue form = start(AddQianYue.class, customer("2009"));
		type(form, R.id.cardNo, "320501199001015677");
		type(form, R.id.dizhi, "苏州市工业园区星湖街1号");
		click(form, R.id.nextChoice);
		// step 2: the house is picked on the house page (ChoiceHouse and its choiceHouse bridge)
		click(form, R.id.choiceHouse);
		Intent choose = started(ChoiceHouse.class);
		ChoiceHouse page = start(ChoiceHouse.class, null);
		assertEquals("file:///android_asset/RoomHtml/selectRoom.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.report)).getLastLoadedUrl());
		new HouseJsBridge(app()).saveHouse(house("3011"));
		waitFor(page::isFinishing);
		shadowOf(form).receiveResult(choose, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("3栋1单元1102", text(form, R.id.houseDec));
		assertEquals("1520000.00", text(form, R.id.transactiontPrice));
		click(form, R.id.nextChoice);
		// step 3: deposit, contract number, signing date (today)
		type(form, R.id.deposit, "50000");
		type(form, R.id.contractNumber, "FCW-2026-0100");
		click(form, R.id.nextChoice);
		// step 4: a one-off payment that must equal the contract total
		form.findViewById(R.id.paymentTypeLinear).performClick();
		pick(2);
		type(form, R.id.paymentAmount, "1500000");
		click(form, R.id.nextChoice);
		assertEquals("付款金额与签约总价不相等", ShadowToast.getTextOfLatestToast());
		type(form, R.id.paymentAmount, "1520000");
		click(form, R.id.nextChoice);
		Intent opened = started(QianYueDetails.class);
		JSONObject saved = latest("Signed");
		assertEquals("Sign_Application_Pending", saved.getString("status"));
		assertEquals("FCW-2026-0100", saved.getString("contractNumber"));
		assertEquals("Once_Paid", saved.getJSONObject("paymentPlan").getString("paymentMethod"));
		assertEquals("已签约", server.store.find("houses", "id", "3011").getString("status"));

		QianYueDetails details = start(QianYueDetails.class, opened.getExtras());
		assertEquals("冯涛", text(details, R.id.transname));
		assertEquals("1520000.00", text(details, R.id.transactiontPrice));
	}
}
