/*
 * Robolectric tests drive the capital-plan screens against the test server's store. Each test logs
 * in as either the applicant account (guwen) or the approver account (zhuguan), starts a screen
 * with extras built by plan() or approval(), waits for its asynchronous load and then clicks
 * through it. A submitted form is checked by reading the newest record in capitalApplications, and
 * an approval by reading the changed plan back from capitalPlans. Some tests edit the store
 * directly to get a state the fixtures lack, so those edits must happen before the screen loads or
 * before a reload is triggered.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J40-J46: capital plan screens, recording payments/refunds/delays/changes and approving them. */
public class CapitalJobsTest extends AppTest {

	/**
	 * Builds the extras most plan screens start with, putting the same plan id under both "planid"
	 * and "id" so one bundle serves screens that read either key; the type goes under the key
	 * spelled "capitialType", and that spelling must stay because the screens and the assertions
	 * on started intents use it.
	 */
	static Bundle plan(String planId, String type) {
		Bundle b = new Bundle();
		b.putString("planid", planId);
		b.putString("id", planId);
		b.putString("capitialType", type);
		return b;
	}

	/**
	 * Takes the newest application as the last element of the stored list, so it only means "what
	 * this test just submitted" when it is read right after a form has finished; with no
	 * applications stored, the index is -1 and the lookup fails.
	 */
	static JSONObject lastApplication() {
		JSONArray apps = server.store.list("capitalApplications");
		return apps.getJSONObject(apps.size() - 1);
	}

	@Test
	public void planDetailShowsHeaderPlanAndProgressTabsAndItsButtons() {
		loginAs("guwen", "123456");
		ZiJinDetailsdgActivity detail = start(ZiJinDetailsdgActivity.class, plan("803", "一次性"));
		waitFor(() -> detail.scrollView.getVisibility() == View.VISIBLE);
		assertEquals("孙伟先生", text(detail, R.id.customername));
		assertEquals("3栋1单元0802", text(detail, R.id.fanghao));
		// Plan 803 owes 1800000 with 1000000 received, so the unpaid figure is their difference,
		// 800000.
		assertEquals("1800000元", detail.shouldPay.getText().toString());
		assertEquals("1000000元", detail.paidAmount.getText().toString());
		assertEquals("800000元", text(detail, R.id.topay));
		assertEquals("跟进付款", text(detail, R.id.followuppay));
		assertEquals(View.VISIBLE, detail.actionLayout.getVisibility());
		// 付款计划 tab
		waitFor(() -> "800000元".equals(text(detail, R.id.yicixingnopay)));
		assertEquals("2026-12-30", text(detail, R.id.yicixingtopaydate));
		// 付款进度 tab: the plan's log, newest first
		detail.viewPager.setCurrentItem(1);
		ListView history = detail.findViewById(R.id.followHistory);
		// Two rows means the progress tab loaded the whole log of plan 803.
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
		// 跟进付款 and 延期付款
		detail.refundYuYue.performClick();
		ShadowActivity.IntentForResult pay = shadowOf(detail).getNextStartedActivityForResult();
		// Request code 54 is what the detail screen uses when it opens the payment follow-up form.
		assertEquals(54, pay.requestCode);
		assertEquals(FollowUpPayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("一次性", pay.intent.getStringExtra("capitialType"));
		detail.applyDelayPay.performClick();
		ShadowActivity.IntentForResult delay = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(YanQiFuKuanActivity.class.getName(), delay.intent.getComponent().getClassName());
		// A one-off plan passes an empty "value" to the delay form, while the loan tests below
		// pass "G".
		assertEquals("", delay.intent.getStringExtra("value"));
		// a saved follow-up (result 29) reloads the screen
		server.store.find("capitalPlans", "id", "803").put("toAccountAmount", 1100000);
		// The result intent carries the plan extras back, plus "here" set to 0, so the detail can
		// reload the same plan.
		Intent saved = new Intent().putExtras(plan("803", "一次性")).putExtra("here", 0);
		shadowOf(detail).receiveResult(pay.intent, 29, saved);
		waitFor(() -> "700000元".equals(text(detail, R.id.topay)));
	}

	@Test
	public void reservationDepositDetailShowsItsLogAndFollowUp() {
		loginAs("guwen", "123456");
		Bundle extras = new Bundle();
		extras.putString("planid", "801");
		ZiJinDeatailsyyActivity detail = start(ZiJinDeatailsyyActivity.class, extras);
		waitFor(() -> detail.followHistoryList.getAdapter() != null);
		assertEquals("陈建国", text(detail, R.id.customername));
		assertEquals("20000", text(detail, R.id.yuyueamount));
		assertEquals(1, detail.followHistoryList.getAdapter().getCount());
		detail.findViewById(R.id.followuppay).performClick();
		Intent pay = started(FollowUpPayActivity.class);
		assertEquals("预约金", pay.getStringExtra("capitialType"));

		// Recording the deposit creates a to-account application; approval shows it on the detail.
		FollowUpPayActivity form = start(FollowUpPayActivity.class, pay.getExtras());
		// The amount field is prefilled with the deposit due, 20000, once the plan has loaded.
		waitFor(() -> "20000".equals(form.dzMoneyInput.getText().toString()));
		form.dzMoneyInput.setText("25000");
		form.submitText.performClick();
		// 25000 is above the 20000 due, so the form refuses it at once with a toast and sends
		// nothing.
		assertEquals("请输入正确的到账金额！", toast());
		form.dzMoneyInput.setText("20000");
		form.submitText.performClick();
		waitFor(form::isFinishing);
		// Result code 29 is what the detail screens treat as "saved, reload"; every successful
		// form in these tests finishes with it.
		assertEquals(29, shadowOf(form).getResultCode());
		JSONObject application = lastApplication();
		assertEquals("801", application.getString("planId"));
		assertEquals("ToAccount", application.getString("type"));
		assertEquals("Pending", application.getString("status"));
	}

	@Test
	public void recordsAPaymentForEachPlanType() {
		loginAs("guwen", "123456");
		// 一次性: an amount above what is due is refused by the server too
		FollowUpPayActivity once = start(FollowUpPayActivity.class, plan("803", "一次性"));
		// The prefill is the unpaid 800000 of plan 803.
		waitFor(() -> "800000".equals(once.dzMoneyInput.getText().toString()));
		once.dzMoneyInput.setText("900000");
		once.submitText.performClick();
		// This check only fails on the server, so the test must wait for the toast rather than
		// read it at once as with the local checks.
		waitToast("提交失败");
		once.dzMoneyInput.setText("300000");
		once.submitText.performClick();
		waitFor(once::isFinishing);
		// Only the second submission reached the store, so the newest application holds 300000.
		assertEquals("300000", lastApplication().getString("toAccountAmount"));

		// 分期: the current instalment (no. 2, 300000 left)
		FollowUpPayActivity installment = start(FollowUpPayActivity.class, plan("804", "分期"));
		waitFor(() -> "2".equals(installment.fenqiNumberText.getText().toString()));
		assertEquals("300000", installment.fenqiDzMoneyInput.getText().toString());
		installment.fenqiDzMoneyInput.setText("100000");
		installment.submitText.performClick();
		waitFor(installment::isFinishing);
		assertEquals(29, shadowOf(installment).getResultCode());
		// The application records which instalment it pays, here the current second one.
		assertEquals(2, lastApplication().getIntValue("number"));

		// 贷款: the down payment is received (G), so only commercial and fund can be recorded
		Bundle loan = plan("805", "贷款");
		loan.putString("value", "G");
		FollowUpPayActivity mortgage = start(FollowUpPayActivity.class, loan);
		waitFor(() -> "1000000".equals(mortgage.comDzMoneyInput.getText().toString()));
		// With the down payment received, its switch is hidden, leaving only the commercial and
		// fund switches.
		assertEquals(View.GONE, mortgage.paymentSwitch1.getVisibility());
		mortgage.submitText.performClick();
		// No switch is checked yet, so submission stops with the "select at least one" toast.
		assertEquals("请至少选择一项", toast());
		mortgage.paymentSwitch2.setChecked(true);
		mortgage.comDzMoneyInput.setText("1000000");
		mortgage.submitText.performClick();
		waitFor(mortgage::isFinishing);
		JSONObject application = lastApplication();
		assertEquals("805", application.getString("planId"));
		// Only the commercial amount was switched on, so that is the amount the application
		// carries.
		assertEquals("1000000", application.getString("loanCommercialAmount"));
	}

	@Test
	public void refundDetailAndRecordingARefund() {
		loginAs("guwen", "123456");
		ZiJinDetailstkActivity detail = start(ZiJinDetailstkActivity.class, plan("806", "退款"));
		waitFor(() -> detail.followHistoryList.getAdapter() != null);
		// Plan 806 has refunded 10000 of 30000, leaving 20000 unrefunded.
		assertEquals("10000元", text(detail, R.id.refunded));
		assertEquals("20000元", text(detail, R.id.unrefunded));
		assertEquals("客户放弃购买", text(detail, R.id.reason));
		assertEquals(View.VISIBLE, detail.operationLayout.getVisibility());
		detail.findViewById(R.id.followuppay).performClick();
		ShadowActivity.IntentForResult follow = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(FollowUpRefundActivity.class.getName(), follow.intent.getComponent().getClassName());

		// The follow-up form gets the exact extras the detail sent, so it sees the same plan.
		FollowUpRefundActivity form = start(FollowUpRefundActivity.class, follow.intent.getExtras());
		// The amount is prefilled with the unrefunded 20000, and anything above it is refused
		// locally.
		assertEquals("20000", form.amountInput.getText().toString());
		form.amountInput.setText("25000");
		form.submitText.performClick();
		assertEquals("请输入正确的到账金额！", toast());
		form.amountInput.setText("15000");
		form.submitText.performClick();
		waitFor(form::isFinishing);
		assertEquals(29, shadowOf(form).getResultCode());
		JSONObject application = lastApplication();
		assertEquals("Refund", application.getString("type"));
		// Approving this later adds 15000 to the 10000 already refunded.
		assertEquals("15000", application.getString("refundAmount"));
	}

	@Test
	public void refundOfACancelledReservationShowsTheDepositItReturns() {
		// What a cancelled appointment leaves: its plan closed (20000 received) and a refund plan for it.
		JSONObject reservation = server.store.find("capitalPlans", "id", "801");
		reservation.put("toAccountAmount", 20000);
		reservation.put("planStatus", "Canceled");
		JSONObject refund = new JSONObject();
		// Copies the reservation's identity fields so the new refund plan belongs to the same
		// project, customer and transaction.
		for (String key : new String[] {"projectId", "customerId", "transactionId", "name", "call", "phoneNo1"}) {
			refund.put(key, reservation.get(key));
		}
		refund.put("id", "820");
		refund.put("capitalType", "退款");
		refund.put("capitalTypeStr", "预约金");
		// sourcePlanId links the refund to reservation 801, which is where the detail takes the
		// deposit amount and date it shows.
		refund.put("sourcePlanId", "801");
		refund.put("paymentAmount", 20000);
		refund.put("toAccountAmount", 20000);
		refund.put("refundAmount", 20000);
		refund.put("refundedAmount", 0);
		refund.put("appointedRefundDate", "2026-12-28 00:00:00");
		refund.put("reason", "客户取消预约");
		refund.put("planStatus", "Processing");
		refund.put("log", new JSONArray());
		// The refund plan is appended to the stored plans so id 820 can be found like a fixture
		// plan.
		server.store.list("capitalPlans").add(refund);

		loginAs("guwen", "123456");
		ZiJinDetailstkActivity detail = start(ZiJinDetailstkActivity.class, plan("820", "退款"));
		waitFor(() -> detail.followHistoryList.getAdapter() != null);
		// The booked section only shows for a refund whose source is a reservation.
		assertEquals(View.VISIBLE, detail.bookedLayout.getVisibility());
		assertEquals("20000元", text(detail, R.id.yuyueamount));
		assertEquals("2026-12-05", text(detail, R.id.yuyuepaydate));
		assertEquals("20000元", text(detail, R.id.unrefunded));
	}

	/**
	 * Builds approval-screen extras; "id" is read from the stored application's detailId, so the
	 * screen loads the plan the application belongs to, and the application must already exist in
	 * the store.
	 */
	static Bundle approval(String id, String type, String requestType) {
		Bundle b = new Bundle();
		b.putString("approveid", id);
		b.putString("type", type);
		b.putString("requestType", requestType);
		b.putString("id", server.store.find("capitalApplications", "id", id).getString("detailId"));
		return b;
	}

	@Test
	public void planDetailIsRebuiltAfterARotation() {
		loginAs("guwen", "123456");
		// Builds the activity through a controller instead of start() so the test can call
		// recreate() on it.
		ActivityController<ZiJinDetailsdgActivity> controller = Robolectric.buildActivity(ZiJinDetailsdgActivity.class,
				new Intent(app(), ZiJinDetailsdgActivity.class).putExtras(plan("803", "一次性"))).setup();
		waitFor(() -> "800000元".equals(text(controller.get(), R.id.yicixingnopay)));
		// recreate() replaces the activity, so the wait below runs on controller.get(), the
		// rebuilt instance, and proves it loads the plan again.
		controller.recreate();
		waitFor(() -> "800000元".equals(text(controller.get(), R.id.yicixingnopay)));
	}

	@Test
	public void applicantSeesTheirToAccountApplicationReadOnly() {
		loginAs("guwen", "123456");
		ApprovalToAccountActivity screen = start(ApprovalToAccountActivity.class, approval("901", "ToAccount", "application"));
		waitFor(() -> screen.scrollView.getVisibility() == View.VISIBLE);
		// Opened as "application" by the applicant, the screen hides its action area, so the
		// record is read-only.
		assertEquals(View.GONE, screen.caozuoLayout.getVisibility());
		assertEquals("300000元", text(screen, R.id.yicixingtoaccount));
	}

	@Test
	public void approverApprovesAToAccountApplicationAndThePlanShowsIt() {
		loginAs("zhuguan", "123456");
		ApprovalToAccountActivity screen = start(ApprovalToAccountActivity.class, approval("901", "ToAccount", "approval"));
		waitFor(() -> screen.caozuoLayout.getVisibility() == View.VISIBLE);
		// Only the first buyer row shows for this application.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.b1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.b2).getVisibility());
		// a reject needs a remark
		screen.rejectButton.performClick();
		// The remark is empty, so the reject click must not change the status.
		assertEquals("Pending", server.store.find("capitalApplications", "id", "901").getString("status"));
		screen.agreeButton.performClick();
		waitFor(screen::isFinishing);
		assertEquals("Approved", server.store.find("capitalApplications", "id", "901").getString("status"));
		// Approving application 901 adds its 300000 to the 1000000 already received.
		assertEquals("1300000", server.store.find("capitalPlans", "id", "803").getString("toAccountAmount"));

		ZiJinDetailsdgActivity detail = start(ZiJinDetailsdgActivity.class, plan("803", "一次性"));
		// A fresh detail screen shows the approved figure: 1800000 minus 1300000 leaves 500000.
		waitFor(() -> "500000元".equals(text(detail, R.id.topay)));
		assertEquals("1300000元", detail.paidAmount.getText().toString());
	}

	@Test
	public void approverRejectsADelayWithARemark() {
		loginAs("zhuguan", "123456");
		ApprovalDelayPayActivity screen = start(ApprovalDelayPayActivity.class, approval("902", "Delay", "approval"));
		waitFor(() -> screen.operateLayout.getVisibility() == View.VISIBLE);
		assertEquals("客户资金周转，申请延期一个月", text(screen, R.id.applybeizhu));
		// the one buyer's row shows, the unused rows do not
		assertEquals(View.VISIBLE, screen.findViewById(R.id.b1).getVisibility());
		assertEquals("赵丽女士", text(screen, R.id.buyer1));
		assertEquals(View.GONE, screen.findViewById(R.id.b2).getVisibility());
		screen.rejectButton.performClick();
		// The first reject has no remark and is ignored; the second, with the remark typed, goes
		// through.
		assertEquals("Pending", server.store.find("capitalApplications", "id", "902").getString("status"));
		screen.remarkInput.setText("请先付清第2期");
		screen.rejectButton.performClick();
		waitFor(screen::isFinishing);
		JSONObject application = server.store.find("capitalApplications", "id", "902");
		assertEquals("Rejected", application.getString("status"));
		assertEquals("请先付清第2期", application.getString("approveRemark"));
		// A rejected delay leaves the second instalment's date as it was.
		assertEquals("2026-11-30 00:00:00", server.store.find("capitalPlans", "id", "804")
				.getJSONArray("installments").getJSONObject(1).getString("paymentDate"));
	}

	@Test
	public void approverApprovesARefund() {
		loginAs("zhuguan", "123456");
		ApprovalRefundActivity screen = start(ApprovalRefundActivity.class, approval("903", "Refund", "approval"));
		waitFor(() -> screen.actionLayout.getVisibility() == View.VISIBLE);
		assertEquals("5000元", text(screen, R.id.refoundamount));
		assertEquals("吴刚先生", text(screen, R.id.name));
		screen.approveText.performClick();
		waitFor(screen::isFinishing);
		// 10000 already refunded plus the 5000 approved gives 15000.
		assertEquals("15000", server.store.find("capitalPlans", "id", "806").getString("refundedAmount"));
	}

	/** Picks a date in the date dialog the click opened. */
	static void pickDate(View opener, int year, int month, int day) {
		// Clicking the field opens the date dialog that the inherited pickDate(year, month, day)
		// then fills in.
		opener.performClick();
		// The month is zero-based, so (2027, 0, 20) yields 2027-01-20 and (2027, 3, 30) yields
		// 2027-04-30.
		pickDate(year, month, day);
	}

	/** Picks the new payment method (0 贷款, 1 分期, 2 一次性) in the picker and confirms it. */
	static void pickMethod(ChangeFuKuanActivity change, int option) {
		// The channel row opens a popup, and the option index is chosen in the newest one.
		change.channelLayout.performClick();
		pick(latestPopup(), option);
	}

	@Test
	public void delayRequestForAOneOffPayment() {
		loginAs("guwen", "123456");
		Bundle extras = plan("803", "一次性");
		extras.putString("value", "");
		YanQiFuKuanActivity delay = start(YanQiFuKuanActivity.class, extras);
		waitFor(() -> delay.scrollView.getVisibility() == View.VISIBLE);
		assertEquals("800000元", delay.yicixingNoPay.getText().toString());
		// The date field is cleared so the first submit fails the date check and shows its toast.
		delay.yicixingDate.setText("");
		delay.submitButton.performClick();
		assertEquals("请输入正确的延付时间！", toast());
		pickDate(delay.yicixingDate, 2027, 0, 20);
		// Only the first ten characters are compared, since the field may hold a time after the
		// date.
		assertEquals("2027-01-20", delay.yicixingDate.getText().toString().substring(0, 10));
		delay.remark.setText("客户申请延期");
		delay.submitButton.performClick();
		waitFor(delay::isFinishing);
		assertEquals(29, shadowOf(delay).getResultCode());
		JSONObject application = lastApplication();
		assertEquals("Delay", application.getString("type"));
		// The application stores the picked date with a zero time.
		assertEquals("2027-01-20 00:00:00", application.getString("oncePaidNextToAccountDate"));
		assertEquals("客户申请延期", application.getString("remark"));

		// A loan whose down payment is received: its row is hidden, and the new dates start at today.
		Bundle loan = plan("805", "贷款");
		loan.putString("value", "G");
		YanQiFuKuanActivity loanDelay = start(YanQiFuKuanActivity.class, loan);
		waitFor(() -> loanDelay.scrollView.getVisibility() == View.VISIBLE);
		// At least one row must be checked, or submission stops; the second switch is enough here.
		loanDelay.secondSwitch.setChecked(true);
		loanDelay.submitButton.performClick();
		waitFor(loanDelay::isFinishing);
		assertEquals("805", lastApplication().getString("planId"));
	}

	@Test
	public void changeToALoanWhoseAmountsAddUpToTheUnpaidAmount() {
		loginAs("guwen", "123456");
		ZiJinDetailsdgActivity detail = start(ZiJinDetailsdgActivity.class, plan("804", "分期"));
		waitFor(() -> detail.scrollView.getVisibility() == View.VISIBLE);
		ChangeFuKuanActivity change = start(ChangeFuKuanActivity.class, plan("804", "分期"));
		// Waits until the form has loaded the plan's totals, since the amount checks below depend
		// on them.
		waitFor(() -> change.totalAmount > 0);
		pickMethod(change, 0);
		assertEquals("贷款", ((TextView) change.findViewById(R.id.channel)).getText().toString());
		change.downPaymentEdit.setText("200000");
		change.loanCommercialEdit.setText("300000");
		// The fund amount is filled in as the rest of the unpaid 700000: 700000 minus 200000 down
		// minus 300000 commercial gives 200000.
		assertEquals("200000", change.fundAmountEdit.getText().toString());
		change.cancelBookingText.performClick();
		// The form first shows a "sending request" toast, so this waits until that has been
		// replaced or the form has finished.
		waitFor(() -> change.isFinishing() || !"正在发送请求".equals(toast()));
		assertEquals("编辑成功", toast());
		// A saved change finishes with result code 512 rather than the 29 used by the other forms.
		assertEquals(512, shadowOf(change).getResultCode());
		// Back on the detail: until the change is approved the plan is still the instalment plan.
		detail.onActivityResult(2, 512, shadowOf(change).getResultIntent());
		waitFor(() -> detail.scrollView.getVisibility() == View.VISIBLE);
		// Nothing is replaced before approval, so the unpaid amount still comes from the
		// instalment plan.
		assertEquals("700000元", text(detail, R.id.topay));
		// The requested loan plan is held in the application's newPlan until it is approved.
		JSONObject newPlan = lastApplication().getJSONObject("newPlan");
		assertEquals("贷款", newPlan.getString("capitalType"));
		assertEquals("300000", newPlan.getJSONArray("PaymentPlanMortgages").getJSONObject(0).getString("loanCommercialAmount"));
	}

	@Test
	public void instalmentsMustAddUpAndTheApprovedChangeReplacesThePlan() {
		loginAs("guwen", "123456");
		ChangeFuKuanActivity change = start(ChangeFuKuanActivity.class, plan("803", "一次性"));
		waitFor(() -> change.totalAmount > 0);
		pickMethod(change, 1);
		assertEquals("分期", ((TextView) change.findViewById(R.id.channel)).getText().toString());
		change.instalmentNumberEdit.setText("2");
		ListView rows = change.installmentListView;
		// The rows are built straight from the adapter, and what is typed into them is what the
		// submit check adds up.
		View row1 = rows.getAdapter().getView(0, null, rows);
		View row2 = rows.getAdapter().getView(1, null, rows);
		((EditText) row1.findViewById(R.id.fenqiAmount)).setText("400000");
		((EditText) row2.findViewById(R.id.fenqiAmount)).setText("300000");
		pickDate(row1.findViewById(R.id.fenqiDate), 2027, 0, 31);
		pickDate(row2.findViewById(R.id.fenqiDate), 2027, 3, 30);
		change.cancelBookingText.performClick();
		// 400000 plus 300000 is 700000, not the 800000 unpaid, so submission is refused.
		assertEquals("输入金额总和与未付款金额不相等", toast());
		((EditText) row2.findViewById(R.id.fenqiAmount)).setText("400000");
		// With both rows at 400000 the sum equals 800000 and the change is submitted.
		change.cancelBookingText.performClick();
		waitFor(change::isFinishing);
		assertEquals(512, shadowOf(change).getResultCode());
		String applicationId = lastApplication().getString("id");

		// Logging in again as the approver switches accounts mid-test, so the approval runs under
		// a different user from the one who applied.
		loginAs("zhuguan", "123456");
		Bundle extras = new Bundle();
		extras.putString("approveid", applicationId);
		extras.putString("type", "ModifyPaymentMethod");
		extras.putString("requestType", "approval");
		// The plan id is given directly here, which is why approval() is not used to build these
		// extras.
		extras.putString("id", "803");
		ApprovalModifyChangedActivity approval = start(ApprovalModifyChangedActivity.class, extras);
		waitFor(() -> approval.actionLayout.getVisibility() == View.VISIBLE);
		approval.approveText.performClick();
		waitFor(approval::isFinishing);
		JSONObject plan = server.store.find("capitalPlans", "id", "803");
		// After approval the stored plan itself becomes the two-instalment plan, with the first
		// row's picked date.
		assertEquals("分期", plan.getString("capitalType"));
		assertEquals(2, plan.getJSONArray("installments").size());
		assertEquals("2027-01-31 00:00:00", plan.getJSONArray("installments").getJSONObject(0).getString("paymentDate"));
	}
}
