package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.AppTest;

import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class DumpCapWip extends AppTest {
	static String post(String name, String form) throws Exception {
		HttpRequest req = HttpRequest.newBuilder(URI.create("http://localhost:18686/api/" + name))
				.header("Authorization", "Bearer " + app().getAccessToken().getAccess_token())
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build();
		return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
	}

	static void dump(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
			out.append(id).append('=').append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
	}

	static void show(Activity a) {
		StringBuilder out = new StringBuilder(a.getClass().getSimpleName() + ": ");
		dump(a.getWindow().getDecorView(), out);
		System.err.println(out);
	}

	<T extends Activity> void open(Class<T> type, String id, String kind) {
		Bundle b = new Bundle();
		b.putString("approveid", id);
		b.putString("type", kind);
		b.putString("requestType", "approval");
		T a = start(type, b);
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);
		show(a);
	}

	@Test
	public void dumpScreens() throws Exception {
		loginAs("guwen", "123456");
		System.err.println(post("FollowUpMortgage", "planId=805&commercial=true&loanCommercialAmount=500000&loanCommercialToAccountDate=2026-12-14&loanCommercialNextToAccountDate=2027-01-15"));
		System.err.println(post("FollowUpInstallment", "planId=804&amount=100000&toAccountDate=2026-12-14&nextToAccountDate=2026-12-30"));
		System.err.println(post("DelayMortgageToAccount", "planId=805&commercial=true&loanToAccountDate=2027-02-15&fund=true&fundToAccountDate=2027-02-20"));
		System.err.println(post("FollowUpOnce_paid", "planid=802&amount=30000&actualToAccountDate=2026-12-14&appointedToAccountDate=2026-12-14"));
		System.err.println(post("FollowUpOnce_paid", "planid=801&amount=20000&actualToAccountDate=2026-12-14&appointedToAccountDate=2026-12-14"));
		System.err.println(post("ModifyPaymentMethod", "planId=803&projectId=101&paymentMethod=Mortgage&downPayment=200000&loanWay=Group&loanCommercialAmount=400000&loanToAccountDate=2027-01-10&fundAmount=200000&fundToAccountDate=2027-01-20"));
		JSONArray apps = server.store.list("capitalApplications");
		loginAs("zhuguan", "123456");
		for (int i = 0; i < apps.size(); i++) {
			String id = apps.getJSONObject(i).getString("id");
			String type = apps.getJSONObject(i).getString("type");
			Class<? extends Activity> c = type.equals("ToAccount") ? ApprovalToAccountActivity.class : type.equals("Delay") ? ApprovalDelayPayActivity.class
					: type.equals("Refund") ? ApprovalRefundActivity.class : ApprovalModifyChangedActivity.class;
			System.err.println("=== " + id + " " + type + " " + apps.getJSONObject(i).getString("capitalTypeStr"));
			open(c, id, type);
		}
	}

	static Bundle plan(String id, String type, String value) {
		Bundle b = CapitalJobsTest.plan(id, type);
		if (value != null) b.putString("value", value);
		return b;
	}

	<T extends Activity> void screen(Class<T> type, Bundle b) {
		System.err.println("=== " + type.getSimpleName() + " " + b);
		T a = start(type, b);
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);
		show(a);
	}

	@Test
	public void dumpPlanScreens() throws Exception {
		loginAs("guwen", "123456");
		screen(ZiJinDetailsdgActivity.class, plan("804", "分期", null));
		screen(ZiJinDetailsdgActivity.class, plan("805", "贷款", null));
		screen(ZiJinDetailsdgActivity.class, plan("802", "定购金", null));
		screen(FollowUpPayActivity.class, plan("802", "定购金", ""));
		screen(FollowUpPayActivity.class, plan("805", "贷款", "G"));
		screen(YanQiFuKuanActivity.class, plan("804", "分期", ""));
		screen(YanQiFuKuanActivity.class, plan("805", "贷款", "G"));
		screen(ChangeFuKuanActivity.class, plan("805", "贷款", null));
		System.err.println(post("FollowUpRefund", "planid=806&amount=1000&actualRefundDate=2026-12-14&appointedRefundDate=2026-12-20"));
		System.err.println(post("DelayOncepaidToAccount", "planId=803&remark=r1&toAccountDate=2027-01-05"));
		System.err.println(post("ModifyPaymentMethod", "planId=804&projectId=101&paymentMethod=Instalment&instalments=" + java.net.URLEncoder.encode("[{\"number\":1,\"paymentAmount\":\"300000\",\"paymentDate\":\"2027-01-01\"},{\"number\":2,\"paymentAmount\":\"400000\",\"paymentDate\":\"2027-02-01\"}]", "UTF-8")));
		System.err.println(post("ModifyPaymentMethod", "planId=805&projectId=101&paymentMethod=Once_Paid&paymentAmount=1600000&paymentDate=2027-03-01"));
		JSONArray apps = server.store.list("capitalApplications");
		loginAs("zhuguan", "123456");
		for (int i = 4; i < apps.size(); i++) {
			String id = apps.getJSONObject(i).getString("id");
			String type = apps.getJSONObject(i).getString("type");
			Class<? extends Activity> c = type.equals("ToAccount") ? ApprovalToAccountActivity.class : type.equals("Delay") ? ApprovalDelayPayActivity.class
					: type.equals("Refund") ? ApprovalRefundActivity.class : ApprovalModifyChangedActivity.class;
			System.err.println("=== " + id + " " + type + " " + apps.getJSONObject(i).getString("capitalTypeStr"));
			open(c, id, type);
		}
	}

	@Test
	public void dumpDeposit() throws Exception {
		loginAs("guwen", "123456");
		screen(ZiJinDetailsdgActivity.class, plan("802", "定购金", null));
		screen(ZiJinDetailstkActivity.class, plan("806", "退款", null));
	}
}
