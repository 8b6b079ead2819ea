/*
 * Fills a fixed set of text views from the string extras of the starting intent and does nothing
 * else; every missing extra shows as empty text, and a missing extras bundle is treated as an
 * empty one.
 */
package com.talvovio.aijiawang.xiaokong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;

/**
 * Read-only description of a customer from the list-row extras: name, sex, phones, level, next
 * follow-up date and comments.
 */
public class BuilderDescriptionActivity extends BaseActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_builder_description);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		show(R.id.name, extras.getString("name"));
		String sex = extras.getString("sex");
		// Only "男" maps to "先生"; any other non-null value shows "女士", and a missing value leaves
		// the field empty.
		show(R.id.sex, sex == null ? null : ("男".equals(sex) ? "先生" : "女士"));
		show(R.id.tel1, extras.getString("tel"));
		show(R.id.tel2, extras.getString("phoneNo2"));
		show(R.id.tel3, extras.getString("phoneNo3"));
		show(R.id.dengji, extras.getString("customerLevel"));
		String next = extras.getString("nextFollowDate");
		// A value longer than 10 characters keeps only its first 10, so a 19-character value shows
		// 10; shorter values and null pass through unchanged.
		show(R.id.nextFollowTime, next != null && next.length() > 10 ? next.substring(0, 10) : next);
		show(R.id.beizhu, extras.getString("comments"));
	}

	private void show(int id, String value) {
		((TextView) findViewById(id)).setText(value == null ? "" : value);
	}
}
