package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;

/**
 * 工具 tab of the main screens: the tools menu of GongjuActivity (loan calculator, phone book).
 */
public class GongjuFragment extends BaseFragment implements View.OnClickListener {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_gongju, container, false);
		rootView.findViewById(R.id.fangdaijisuanqi).setOnClickListener(this);
		rootView.findViewById(R.id.tongxunlu).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fangdaijisuanqi:
				startActivity(FdjsqActivity.class);
				break;
			case R.id.tongxunlu:
				startActivity(Address.class);
				break;
		}
	}
}
