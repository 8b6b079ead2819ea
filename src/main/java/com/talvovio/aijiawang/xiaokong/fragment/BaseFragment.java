/*
 * Base fragment that, in onCreate, stores the shared MyApplication instance and the private
 * "config" SharedPreferences. It also offers helpers for toasts, activity starts with a slide
 * animation, and number parsing. Subclasses and their helper classes read app and preferences
 * directly, so both are null until onCreate has run.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class BaseFragment extends Fragment {
	public MyApplication app;
	public SharedPreferences preferences;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) this.getActivity().getApplicationContext();
		preferences = this.getActivity().
				getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public void toast(String text) {
		Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls) {
		Intent i = new Intent(this.getActivity(), cls);
		this.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
		startActivity(i);
	}

	public void startActivity(Class<?> cls, Bundle extras) {
		Intent i = new Intent(this.getActivity(), cls);
		i.putExtras(extras);
		this.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
		startActivity(i);
	}

	public String value (String text) {
		// Formats to two decimals in the default locale; for example, "3.456" becomes "3.46". A
		// null or non-numeric string throws from parseDouble.
		return String.format("%.2f", Double.parseDouble(text));
	}

	public double doubleValue(String text) {
		return Double.parseDouble(text);
	}



}
