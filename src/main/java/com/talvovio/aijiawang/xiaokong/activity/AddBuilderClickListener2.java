/*
 * Handles the taps on the add-customer screen (submit, the next-follow date row, the two sex
 * buttons and add-opportunity), choosing the case by view id in one switch. Submit checks the name
 * and up to three phone rows held as children of owner.telLayout. It copies the values that pass
 * into owner.phone1 to phone3 and only then calls owner.save(); any failed check shows a toast and
 * leaves the switch early. The date row opens a picker whose listener writes back into the owner,
 * and the opportunity button starts OpportItem for a result.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;

import java.util.Calendar;

/**
 * Keeps no state of its own; every read and write goes through the owning AddBuilder screen.
 */
public class AddBuilderClickListener2 implements View.OnClickListener {

	final AddBuilder owner;

	public AddBuilderClickListener2(AddBuilder owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.addBuilder:
			owner.customerName = owner.userNameEdit.getText().toString();
			// A name made only of spaces counts as empty, but the untrimmed text is what stays in
			// customerName.
			if (TextUtils.isEmpty(owner.customerName.trim())) {
				Toast.makeText(owner.app, "请输入用户名", Toast.LENGTH_LONG).show();
			} else {
				// The first child of telLayout is the main phone row; each row carries a tel input
				// and a tishi hint view.
				View item1 = owner.telLayout
						.getChildAt(0);
				EditText tel1 = (EditText) item1.findViewById(R.id.tel);
				if (TextUtils.isEmpty(tel1.getText().toString())) {
					Toast.makeText(owner.app, "主手机号码不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (!IdCardUtils.isMobile(tel1.getText()
						.toString())) {
					Toast.makeText(owner.app, "主手机号码填写错误",
							Toast.LENGTH_SHORT).show();
				} else if (!((TextView) item1.findViewById(R.id.tishi))
						.getText().equals("")) {
					Toast.makeText(owner.app, "主手机号码已存在",
							Toast.LENGTH_SHORT).show();
				} else {
					owner.phone1 = tel1.getText()
							.toString();
					// 判断第2个电话号码
					if (owner.telLayout.getChildAt(1) != null) {
						View item2 = owner.telLayout
								.getChildAt(1);
						EditText tel2 = (EditText) item2
								.findViewById(R.id.tel);
						TextView tishi2 = (TextView) item2
								.findViewById(R.id.tishi);
						// An empty second number passes the format check; it can't match the main
						// number, which is non-empty by this point.
						if (!(TextUtils.isEmpty(tel2.getText().toString()))
								&& !IdCardUtils.isMobile(tel2.getText()
										.toString())) {
							Toast.makeText(owner.app, "副2手机号码填写错误",
									Toast.LENGTH_SHORT).show();
							// break leaves the whole switch, so save() is skipped even though
							// phone1 has already been overwritten.
							break;
						} else if (tel1.getText().toString()
								.equals(tel2.getText().toString())) {
							Toast.makeText(owner.app, "副2手机号码和主手机号码不能相等",
									Toast.LENGTH_SHORT).show();
							break;
						} else if (!tishi2.getText().equals("")) {
							Toast.makeText(owner.app, "副2手机号码已存在",
									Toast.LENGTH_SHORT).show();
							break;
						} else {
							owner.phone2 = tel2
									.getText().toString();
						}
					} else {
						owner.phone2 = "";
					}
					// 判断第3个电话号码
					if (owner.telLayout.getChildAt(2) != null) {
						View item2 = owner.telLayout
								.getChildAt(1);
						EditText tel2 = (EditText) item2
								.findViewById(R.id.tel);
						View item3 = owner.telLayout
								.getChildAt(2);
						EditText tel3 = (EditText) item3
								.findViewById(R.id.tel);
						TextView tishi3 = (TextView) item3
								.findViewById(R.id.tishi);
						if (!(TextUtils.isEmpty(tel3.getText().toString()))
								&& !IdCardUtils.isMobile(tel3.getText()
										.toString())) {
							Toast.makeText(owner.app, "副3手机号码填写错误",
									Toast.LENGTH_SHORT).show();
							break;
						} else if (tel1.getText().toString()
								.equals(tel3.getText().toString())) {
							Toast.makeText(owner.app, "副3手机号码和主手机号码不能相等",
									Toast.LENGTH_SHORT).show();
							break;
						} else if (!TextUtils.isEmpty(tel3.getText().toString())
								&& tel2.getText().toString()
								.equals(tel3.getText().toString())) {
							Toast.makeText(owner.app, "副3手机号码和副2手机号码不能相等",
									Toast.LENGTH_SHORT).show();
							break;
						} else if (!tishi3.getText().equals("")) {
							Toast.makeText(owner.app, "副3手机号码已存在",
									Toast.LENGTH_SHORT).show();
							break;
						} else {
							owner.phone3 = tel3.getText().toString();
						}
					} else {
						owner.phone3 = "";
					}
					// Reached only when every shown row passes, with customerName and phone1 to
					// phone3 all set.
					owner.save();
				}
			}
			break;
		case R.id.gotoTimeRel:
			// The picker opens on today's year, zero-based month and day of month.
			Calendar calendar = Calendar.getInstance();
			new NoStopDatePickerDialog2(owner, new VisitDateListener(this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.man:
			// Stores 男 ("male") and swaps backgrounds and text colours so only the chosen button
			// looks selected; the woman case mirrors this.
			owner.sex = "男";
			owner.manView.setBackgroundResource(R.drawable.manclick);
			owner.womanView.setBackgroundResource(R.drawable.womanunclick);
			owner.manView.setTextColor(owner.getResources().getColor(
					R.color.white));
			owner.womanView.setTextColor(owner.getResources().getColor(
					R.color.qianhong));
			break;
		case R.id.woman:
			owner.sex = "女";
			owner.manView.setBackgroundResource(R.drawable.manunclick);
			owner.womanView.setBackgroundResource(R.drawable.womanclick);
			owner.manView.setTextColor(owner.getResources().getColor(
					R.color.qianhong));
			owner.womanView.setTextColor(owner.getResources().getColor(
					R.color.white));
			break;
		case R.id.addOpport:
			// Both input fields lose the keyboard before the new screen opens.
			InputMethodManager imm = (InputMethodManager) owner
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.userNameEdit.getWindowToken(), 0); // 强制隐藏键盘
			imm.hideSoftInputFromWindow(owner.remarkEdit.getWindowToken(), 0); // 强制隐藏键盘
            // The checked contact-type radio's label is sent as "telAndLiberate" with follow set
            // to 0, and the screen is started with request code 0.
            owner.checkedRadio = (RadioButton) owner
					.findViewById(owner.contactTypeGroup
							.getCheckedRadioButtonId());
			owner.contactType = owner.checkedRadio.getText().toString();
			Intent intent = new Intent(owner.app, OpportItem.class);
			Bundle bundle = new Bundle();
			bundle.putString("telAndLiberate", owner.contactType);
			bundle.putInt("follow", 0);
			intent.putExtras(bundle);
			owner.startActivityForResult(intent, 0);
			break;
		}
	}
}
