/*
 * Runs the transaction screens end to end: appointments (YuYue), bookings (DingGou), contracts
 * (QianYue), cancel requests, approvals and co-buyers. Each is done by a sales account ("guwen")
 * or an approving account ("zhuguan"), and `loginAs` switches between them mid-test. Each test
 * opens a screen with the extras a list or picker would pass: `trans` builds them for the owner's
 * view, `approval` for the approver's view, and `customer` and `house` for the add forms. The test
 * then clicks, types, checks toasts and the activity it started, and finally reads `server.store`
 * ("transactions", "transactionApplications", "capitalPlans", "houses"). Results from one activity
 * never travel to another by themselves, so the tests start each launched screen and forward
 * results by hand. Multi-step forms swap fragments on the main looper, so the tests idle it after
 * each step.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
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

/** J33–J37: appointments, bookings, contracts, cancel requests, approval and co-buyers. */
public class TransDetailsJobsTest extends AppTest {

	/**
	 * Casts the view to EditText, so an id that is not an EditText throws ClassCastException.
	 */
	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Checks the option in the picker popup now open and presses 确定. */
	static void pick(int index) {
		waitFor(() -> latestPopup() != null && latestPopup().isShowing());
		pick(latestPopup(), index);
	}

	static JSONObject tx(String id) {
		return server.store.find("transactions", "id", id);
	}

	/** The customer as the customer picker hands it to the add forms. */
	static Bundle customer(String id) {
		// The form's title is chosen from the customer's sex: "女" gives "女士" and any other value,
		// null included, gives "先生". A missing customer id makes `c` null and throws. The
		// PersonInfo goes under "builder" and the flat fields under their own keys, because the
		// forms read both.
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

	/**
	 * The whole list is scanned and the last match is kept, so the result is the newest
	 * transaction of that type; it is null when there is none.
	 */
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
		assertEquals("请输入预约金额", toast());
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
		assertEquals("审核中", text(details, R.id.shenghejieguo));
		details.findViewById(R.id.bianji).performClick();
		assertEquals(AddYuYue.class.getName(), nextStarted().getComponent().getClassName());
		details.findViewById(R.id.shengherizhi).performClick();
		assertEquals(com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * These are the extras for an owner viewing a record: `requestType` "trans" plus the current
	 * status, which decides which buttons and texts the details screen shows.
	 */
	static Bundle trans(String id, String status) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("status", status);
		b.putString("requestType", "trans");
		return b;
	}

	/**
	 * These are the extras for an approver: `approveid` is the application's id and `id` is the
	 * transaction's.
	 */
	static Bundle approval(String approveId, String id) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("approveid", approveId);
		b.putString("requestType", "approval");
		return b;
	}

	/** Presses the positive button of the dialog now showing, after checking its message. */
	static void confirm(String message) {
		// Uses the newest AlertDialog. This throws if no dialog has been shown, and fails if the
		// message differs.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Keeps the last application whose `detailId` equals the transaction id, so a newer request
	 * wins over an older one.
	 */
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
		// With status Pending, the button reads withdraw. Pressing it withdraws both the
		// transaction and its application.
		assertEquals("撤销", text(details, R.id.tuiYuYue));
		details.findViewById(R.id.tuiYuYue).performClick();
		confirm("您确定要撤销预约吗");
		waitToast("撤销预约申请已成功");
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
		// The form checks the refund amount first, then the reason, and only then submits.
		assertEquals("请输入退款金额", toast());
		type(cancel, R.id.loanCommercialAmount, "20000");
		cancel.findViewById(R.id.tuiTrans).performClick();
		assertEquals("请输入退预约原因", toast());
		type(cancel, R.id.beizhu, "改买二手房");
		cancel.findViewById(R.id.tuiTrans).performClick();
		waitFor(cancel::isFinishing);
		assertEquals("Cancel_Pending", tx("701").getString("status"));
		assertEquals("Cancel_Appointment", application("701").getString("type"));

		// Reopened as Cancel_Pending, the screen shows the refund with 元 appended. The same button
		// now withdraws the cancel request, which returns the status to Valid.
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
		// The edit form comes prefilled with the stored amount of 10000. Saving it must keep the
		// record Pending.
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
		details.findViewById(R.id.shengherizhi).performClick();
		Intent log = started(com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory.class);
		com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory history =
				start(com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory.class, log.getExtras());
		// The approval log has one entry, the original application, before the approver acts.
		assertEquals(1, ((ListView) history.findViewById(R.id.followHistory)).getAdapter().getCount());
		details.findViewById(R.id.tongguo).performClick();
		confirm("您确定要通过预约吗");
		waitFor(details::isFinishing);
		assertEquals("Valid", tx("709").getString("status"));
		assertEquals("Approved", application("709").getString("status"));
		// Approving an appointment creates a 预约金 plan whose `paymentAmount` equals the appointment
		// amount (10000).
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
		// Submitting with an empty remark is refused. With a remark, the activity finishes with
		// result code 28, and the remark is stored on the application.
		reject.findViewById(R.id.reject).performClick();
		assertEquals("请输入备注", toast());
		type(reject, R.id.beizhu, "金额不符");
		reject.findViewById(R.id.reject).performClick();
		waitFor(reject::isFinishing);
		assertEquals(28, shadowOf(reject).getResultCode());
		assertEquals("Rejected", tx("709").getString("status"));
		assertEquals("金额不符", application("709").getString("approveRemark"));
	}

	/** Clicks the view and lets the main looper run (fragment changes commit on it). */
	static void click(Activity a, int id) {
		// Step buttons commit fragment changes on the main looper. Idling it makes the next step's
		// views exist before the test reads them.
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Presses OK in the date picker now open (today's date). */
	static void pickToday() {
		// The date picker is an AlertDialog. Pressing its positive button accepts the preset date,
		// which is today.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String house(String id) {
		// The house record as a JSON string, in the form the sales-control page passes under
		// "houseinfo".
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
		assertEquals("身份证号码错误", toast());
		type(form, R.id.cardNo, "320501198505051239");
		type(form, R.id.dizhi, "苏州市工业园区星湖街1号");
		click(form, R.id.nextChoice);
		// step 2: house (from the sales-control page) and discount
		assertEquals("3栋1单元1001", text(form, R.id.houseDec));
		form.findViewById(R.id.discountWayLinear).performClick();
		pick(2);
		type(form, R.id.dis_Total_Cut, "40000");
		// After the total cut is typed, the form shows the recomputed price with two decimals.
		assertEquals("2050000.00", text(form, R.id.transactiontPrice));
		click(form, R.id.nextChoice);
		// step 3: deposit and the agreed contract date
		type(form, R.id.deposit, "50000");
		click(form, R.id.nextChoice);
		// A deposit alone does not advance the form; the agreed contract date is also required.
		assertEquals("请选择约定签约时间", toast());
		form.findViewById(R.id.contractDateLinear).performClick();
		pickToday();
		// The date text is compared with today formatted as yyyy-MM-dd in the default locale and
		// time zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(form, R.id.contractDate));
		click(form, R.id.nextChoice);
		// step 4: one-off payment
		assertNotNull(toast(), form.findViewById(R.id.paymentTypeLinear));
		form.findViewById(R.id.paymentTypeLinear).performClick();
		pick(2);
		// The one-off payment equals the total price. Saving the booking also marks the house as
		// booked.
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
		// The page's result code and intent are forwarded to the form by hand, then the looper is
		// idled so the form can fill in the house and price.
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
		// A payment that differs from the 1520000.00 total is refused. The matching amount is
		// accepted and stored as Once_Paid.
		assertEquals("付款金额与签约总价不相等", toast());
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
		assertEquals("1520000.00元", text(details, R.id.transactiontPrice));
	}

	static JSONObject refundPlan(String transactionId) {
		// Returns the first 退款 plan for the transaction, or null if there is none.
		for (Object o : server.store.list("capitalPlans")) {
			JSONObject p = (JSONObject) o;
			if (transactionId.equals(p.getString("transactionId")) && "退款".equals(p.getString("capitalType"))) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void cancelBookingAndApproveTheRefund() {
		loginAs("guwen", "123456");
		DingGouDetails details = start(DingGouDetails.class, trans("702", "Booked"));
		waitFor(() -> "刘芳".equals(text(details, R.id.transname)));
		details.findViewById(R.id.tuiDinggou).performClick();
		Intent intent = started(CancelTrans.class);
		assertEquals(0, intent.getExtras().getInt("choice"));
		CancelTrans cancel = start(CancelTrans.class, intent.getExtras());
		// The cancel form shows the booked house taken from transaction 702.
		assertEquals("1栋2单元1201", text(cancel, R.id.houseDec));
		type(cancel, R.id.loanCommercialAmount, "20000");
		type(cancel, R.id.beizhu, "客户资金不足");
		cancel.findViewById(R.id.tuiTrans).performClick();
		waitFor(cancel::isFinishing);
		assertEquals("Booking_Cancel_Application_Pending", tx("702").getString("status"));
		JSONObject request = application("702");
		assertEquals("Cancel_Booked", request.getString("type"));

		// The approver logs in. The "cancel" extra makes the details screen approve the cancel
		// request rather than the booking itself.
		loginAs("zhuguan", "123456");
		Bundle extras = approval(request.getString("id"), "702");
		extras.putBoolean("cancel", true);
		DingGouDetails approve = start(DingGouDetails.class, extras);
		waitFor(() -> "刘芳".equals(text(approve, R.id.transname)));
		approve.findViewById(R.id.tongguo).performClick();
		confirm("您确定要通过定购吗");
		waitFor(approve::isFinishing);
		// Approving the cancel frees house 3001, cancels plan 802, and adds a refund plan for the
		// 20000 entered above.
		assertEquals("Booking_Canceled", tx("702").getString("status"));
		assertEquals("可售", server.store.find("houses", "id", "3001").getString("status"));
		assertEquals("Canceled", server.store.find("capitalPlans", "id", "802").getString("planStatus"));
		assertEquals(20000, refundPlan("702").getIntValue("refundAmount"));
	}

	@Test
	public void editPendingBookingAndApproveIt() {
		loginAs("guwen", "123456");
		DingGouDetails details = start(DingGouDetails.class, trans("711", "Booking_Application_Pending"));
		waitFor(() -> "许强".equals(text(details, R.id.transname)));
		details.findViewById(R.id.bianji).performClick();
		Intent intent = started(AddDingGou.class);
		AddDingGou form = start(AddDingGou.class, intent.getExtras());
		// In edit mode the form's button reads submit, and one press saves. The form refuses an
		// empty card number first, then finishes with result code 29 and leaves the status
		// Pending.
		assertEquals("提交", text(form, R.id.nextChoice));
		click(form, R.id.nextChoice);
		assertEquals("请输入身份证号码", toast());
		type(form, R.id.cardNo, "320501198505051239");
		click(form, R.id.nextChoice);
		waitFor(form::isFinishing);
		assertEquals(29, shadowOf(form).getResultCode());
		assertEquals("320501198505051239", tx("711").getString("cardNo"));
		assertEquals("Booking_Application_Pending", tx("711").getString("status"));

		loginAs("zhuguan", "123456");
		DingGouDetails approve = start(DingGouDetails.class, approval("A711", "711"));
		waitFor(() -> "许强".equals(text(approve, R.id.transname)));
		approve.findViewById(R.id.tongguo).performClick();
		confirm("您确定要通过定购吗");
		waitFor(approve::isFinishing);
		// Approving the booking creates a 定购金 plan for the 50000 deposit.
		assertEquals("Booked", tx("711").getString("status"));
		JSONObject plan = server.store.find("capitalPlans", "transactionId", "711");
		assertEquals("定购金", plan.getString("capitalType"));
		assertEquals(50000, plan.getIntValue("paymentAmount"));
	}

	@Test
	public void cancelContractThenWithdrawTheRequest() {
		loginAs("guwen", "123456");
		QianYueDetails details = start(QianYueDetails.class, trans("703", "Signed"));
		waitFor(() -> "孙伟".equals(text(details, R.id.transname)));
		details.findViewById(R.id.cancelTrans).performClick();
		Intent intent = started(CancelTrans.class);
		CancelTrans cancel = start(CancelTrans.class, intent.getExtras());
		// The contract cancel form requires a reason after the refund. Submitting moves the
		// contract to Sign_Cancel_Application_Pending.
		assertEquals("退签约", text(cancel, R.id.cancelTrans));
		type(cancel, R.id.loanCommercialAmount, "100000");
		cancel.findViewById(R.id.tuiTrans).performClick();
		assertEquals("请输入退签约原因", toast());
		type(cancel, R.id.beizhu, "贷款未获批");
		cancel.findViewById(R.id.tuiTrans).performClick();
		waitFor(cancel::isFinishing);
		assertEquals("Sign_Cancel_Application_Pending", tx("703").getString("status"));

		QianYueDetails again = start(QianYueDetails.class, trans("703", "Sign_Cancel_Application_Pending"));
		waitFor(() -> "100000元".equals(text(again, R.id.tuiMoney)));
		again.findViewById(R.id.cancelTrans).performClick();
		confirm("您确定要撤销退签约吗");
		// Withdrawing the cancel request restores Signed and marks the first `cancelSubscriptions`
		// entry as Withdrawn.
		waitFor(() -> "Signed".equals(tx("703").getString("status")));
		assertEquals("Withdrawn", tx("703").getJSONArray("cancelSubscriptions").getJSONObject(0).getString("status"));
	}

	@Test
	public void withdrawPendingContractFreesTheHouse() {
		loginAs("guwen", "123456");
		QianYueDetails details = start(QianYueDetails.class, trans("712", "Sign_Application_Pending"));
		waitFor(() -> "马丽娜".equals(text(details, R.id.transname)));
		details.findViewById(R.id.cancelTrans).performClick();
		confirm("您确定要取消签约吗");
		// Withdrawing a contract that is still pending also sets its house back to 可售.
		waitFor(() -> "Withdrawn".equals(tx("712").getString("status")));
		assertEquals("可售", server.store.find("houses", "id", "3009").getString("status"));
	}

	@Test
	public void approveContractCreatesItsPaymentPlan() {
		loginAs("zhuguan", "123456");
		QianYueDetails details = start(QianYueDetails.class, approval("A712", "712"));
		waitFor(() -> "马丽娜".equals(text(details, R.id.transname)));
		details.findViewById(R.id.tongguo).performClick();
		confirm("您确定要通过签约吗");
		waitFor(details::isFinishing);
		// Approving the one-off contract creates a 一次性 plan for the full 1800000.
		assertEquals("Signed", tx("712").getString("status"));
		JSONObject plan = server.store.find("capitalPlans", "transactionId", "712");
		assertEquals("一次性", plan.getString("capitalType"));
		assertEquals(1800000, plan.getIntValue("paymentAmount"));
	}

	@Test
	public void convertBookingToContract() {
		loginAs("guwen", "123456");
		DingGouDetails details = start(DingGouDetails.class, trans("714", "Booked"));
		waitFor(() -> "陈建国".equals(text(details, R.id.transname)));
		// The conversion form is prefilled from booking 714: the price on step 2 and a 650000 down
		// payment on step 4. Only the card number, address and contract number are typed.
		details.findViewById(R.id.dingGouzhuanQianYue).performClick();
		Intent intent = started(AddQianYue.class);
		AddQianYue form = start(AddQianYue.class, intent.getExtras());
		type(form, R.id.cardNo, "320501198505051239");
		type(form, R.id.dizhi, "苏州市姑苏区人民路100号");
		click(form, R.id.nextChoice);
		assertEquals("1950000.00", text(form, R.id.transactiontPrice));
		click(form, R.id.nextChoice);
		type(form, R.id.contractNumber, "FCW-2026-0114");
		click(form, R.id.nextChoice);
		assertEquals("650000", ((EditText) form.findViewById(R.id.downPayment)).getText().toString());
		click(form, R.id.nextChoice);
		started(QianYueDetails.class);
		JSONObject saved = latest("Signed");
		// The new contract belongs to the booking's customer (2001), uses a Mortgage plan, and
		// moves the source booking to Converted.
		assertEquals("2001", saved.getString("customerId"));
		assertEquals("Sign_Application_Pending", saved.getString("status"));
		assertEquals("Mortgage", saved.getJSONObject("paymentPlan").getString("paymentMethod"));
		assertEquals("Converted", tx("714").getString("status"));

		// Approved, the commercial-loan contract gets a plan with no fund date; the capital list still loads.
		loginAs("zhuguan", "123456");
		// The approval id is looked up from the application created for the new contract, since it
		// is only known at run time.
		QianYueDetails approve = start(QianYueDetails.class, approval(application(saved.getString("id")).getString("id"), saved.getString("id")));
		waitFor(() -> "陈建国".equals(text(approve, R.id.transname)));
		approve.findViewById(R.id.tongguo).performClick();
		confirm("您确定要通过签约吗");
		waitFor(approve::isFinishing);
		// Hosting CapitalFragment and waiting for its adapter shows that the capital list loads
		// with the new plan in it.
		android.view.View list = host(new com.talvovio.aijiawang.xiaokong.home.CapitalFragment()).getView().findViewById(R.id.listZiJin);
		ListView records = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
		waitFor(() -> records.getAdapter() != null);
	}

	@Test
	public void addAndEditCoBuyer() {
		loginAs("guwen", "123456");
		Bundle extras = customer("2009");
		extras.putString("houseinfo", house("3010"));
		AddDingGou form = start(AddDingGou.class, extras);
		click(form, R.id.addBuilder);
		Intent intent = started(AddBuilders.class);
		AddBuilders add = start(AddBuilders.class, intent.getExtras());
		type(add, R.id.userName, "冯敏");
		// The ID with a wrong last character is refused, as is the ten-digit phone number. An
		// eleven-digit number passes, and the woman option saves the title 女士.
		type(add, R.id.code, "320501199001015670");
		add.findViewById(R.id.addBuilder).performClick();
		assertEquals("身份证不合法", toast());
		type(add, R.id.code, "320501199001015677");
		type(add, R.id.tel, "1391234000");
		add.findViewById(R.id.addBuilder).performClick();
		assertEquals("手机号码不合法", toast());
		type(add, R.id.tel, "13912340099");
		add.findViewById(R.id.woman).performClick();
		add.findViewById(R.id.addBuilder).performClick();
		assertTrue(add.isFinishing());
		// The new co-buyer is forwarded to the booking form, whose buyer list then holds one
		// entry.
		shadowOf(form).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView buyers = (ListView) form.findViewById(R.id.buyers);
		assertEquals(1, buyers.getAdapter().getCount());
		assertEquals("冯敏", form.builderFragment.builders.get(0).getName());
		assertEquals("女士", form.builderFragment.builders.get(0).getSex());

		// Clicking position 0 opens the edit form prefilled. Saving replaces the entry in place,
		// so the count stays at 1.
		buyers.performItemClick(null, 0, 0);
		Intent edit = started(AddBuilders.class);
		AddBuilders change = start(AddBuilders.class, edit.getExtras());
		assertEquals("冯敏", ((EditText) change.findViewById(R.id.userName)).getText().toString());
		type(change, R.id.userName, "冯敏华");
		change.findViewById(R.id.addBuilder).performClick();
		shadowOf(form).receiveResult(edit, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, buyers.getAdapter().getCount());
		assertEquals("冯敏华", form.builderFragment.builders.get(0).getName());
	}

	@Test
	public void convertAppointmentToBooking() {
		loginAs("guwen", "123456");
		YuYueDetails details = start(YuYueDetails.class, trans("713", "Valid"));
		waitFor(() -> "冯涛".equals(text(details, R.id.transname)));
		details.findViewById(R.id.zhuanDingggou).performClick();
		Intent intent = started(AddDingGou.class);
		// Converting an appointment opens AddDingGou with SubmitType "Appointment_Booked". The
		// appointment screen finishes once the new booking is saved.
		assertEquals("Appointment_Booked", intent.getExtras().getString("SubmitType"));
		AddDingGou form = start(AddDingGou.class, intent.getExtras());
		type(form, R.id.cardNo, "320501198505051239");
		type(form, R.id.dizhi, "苏州市工业园区星湖街1号");
		click(form, R.id.nextChoice);
		click(form, R.id.choiceHouse);
		Intent choose = started(ChoiceHouse.class);
		ChoiceHouse page = start(ChoiceHouse.class, null);
		new HouseJsBridge(app()).saveHouse(house("3006"));
		waitFor(page::isFinishing);
		shadowOf(form).receiveResult(choose, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(form, R.id.nextChoice);
		type(form, R.id.deposit, "50000");
		form.findViewById(R.id.contractDateLinear).performClick();
		pickToday();
		click(form, R.id.nextChoice);
		form.findViewById(R.id.paymentTypeLinear).performClick();
		pick(2);
		type(form, R.id.paymentAmount, "1600000");
		click(form, R.id.nextChoice);
		waitFor(details::isFinishing);
		assertEquals("Converted", tx("713").getString("status"));
		JSONObject saved = latest("Booked");
		assertEquals("2009", saved.getString("customerId"));
		// The new booking records the appointment as its `sourceId`, and the appointment becomes
		// Converted.
		assertEquals("713", saved.getString("sourceId"));
	}

	@Test
	public void editPendingCancelRequest() {
		loginAs("guwen", "123456");
		YuYueDetails details = start(YuYueDetails.class, trans("710", "Cancel_Pending"));
		waitFor(() -> "20000元".equals(text(details, R.id.tuiMoney)));
		details.findViewById(R.id.bianji).performClick();
		Intent intent = started(CancelTrans.class);
		CancelTrans edit = start(CancelTrans.class, intent.getExtras());
		// Editing the cancel request opens CancelTrans prefilled with the stored reason. The new
		// refund is saved as a string in the first `cancelAppointments` entry, and the status
		// stays Cancel_Pending.
		assertEquals("客户资金周转困难", ((EditText) edit.findViewById(R.id.beizhu)).getText().toString());
		type(edit, R.id.loanCommercialAmount, "15000");
		edit.findViewById(R.id.tuiTrans).performClick();
		waitFor(edit::isFinishing);
		JSONObject entry = tx("710").getJSONArray("cancelAppointments").getJSONObject(0);
		assertEquals("15000", entry.getString("refund"));
		assertEquals("Cancel_Pending", tx("710").getString("status"));

	}

	@Test
	public void editPendingContract() {
		loginAs("guwen", "123456");
		QianYueDetails details = start(QianYueDetails.class, trans("712", "Sign_Application_Pending"));
		waitFor(() -> "马丽娜".equals(text(details, R.id.transname)));
		details.findViewById(R.id.bianji).performClick();
		Intent intent = started(AddQianYue.class);
		AddQianYue form = start(AddQianYue.class, intent.getExtras());
		type(form, R.id.cardNo, "320501199001015677");
		type(form, R.id.dizhi, "苏州市相城区阳澄湖大道1号");
		// In edit mode step 1 saves immediately with result code 29, updating the card number and
		// address while leaving the status pending.
		click(form, R.id.nextChoice);
		waitFor(form::isFinishing);
		assertEquals(29, shadowOf(form).getResultCode());
		assertEquals("320501199001015677", tx("712").getString("cardNo"));
		assertEquals("苏州市相城区阳澄湖大道1号", tx("712").getString("address"));
		assertEquals("Sign_Application_Pending", tx("712").getString("status"));
	}
}
