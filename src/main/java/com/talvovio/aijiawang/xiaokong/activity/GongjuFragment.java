/*
 * Tools tab: inflates the tools layout, makes its reports block visible and sends every tool and
 * report click to its own onClick. Most items start an activity; the three count reports share
 * YuyueBaobiaoActivity with a homeType extra, and the two capital items swap a child fragment into
 * the gongjuAnalysis container.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.datepicker.ZiJinAnalysisFragment;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.talvovio.aijiawang.xiaokong.home.CapitalFragment;

/**
 * 工具 tab of the main screens: the tools menu of GongjuActivity (loan calculator, phone book), and the
 * reports (call/visit/appointment and booking reports, capital analysis and capital records shown below the menu).
 */
public class GongjuFragment extends BaseFragment implements View.OnClickListener {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_gongju, container, false);
		rootView.findViewById(R.id.fangdaijisuanqi).setOnClickListener(this);
		rootView.findViewById(R.id.tongxunlu).setOnClickListener(this);
		rootView.findViewById(R.id.gongjuReports).setVisibility(View.VISIBLE);
		// All six report items share this fragment as listener and are told apart by view id in
		// onClick.
		for (int id : new int[]{R.id.laidianBaobiao, R.id.laifangBaobiao, R.id.yuyueBaobiao, R.id.dinggouBaobiao, R.id.zijinFenxi, R.id.zijinGuanli}) {
			rootView.findViewById(id).setOnClickListener(this);
		}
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
			case R.id.laidianBaobiao:
			case R.id.laifangBaobiao:
			case R.id.yuyueBaobiao:
				Bundle extras = new Bundle();
				// The clicked id picks the type: laidianBaobiao gives Call, yuyueBaobiao gives
				// Appoint and laifangBaobiao falls through to Visit.
				extras.putString("homeType", v.getId() == R.id.laidianBaobiao ? "Call" : v.getId() == R.id.yuyueBaobiao ? "Appoint" : "Visit");
				startActivity(YuyueBaobiaoActivity.class, extras);
				break;
			case R.id.dinggouBaobiao:
				startActivity(DingGouBaobiaoActivity.class);
				break;
			case R.id.zijinFenxi:
				// replace() drops whichever analysis fragment is in the container, so one of the
				// two capital views shows at a time, made anew on each click.
				getChildFragmentManager().beginTransaction().replace(R.id.gongjuAnalysis, new ZiJinAnalysisFragment()).commit();
				break;
			case R.id.zijinGuanli:
				getChildFragmentManager().beginTransaction().replace(R.id.gongjuAnalysis, new CapitalFragment()).commit();
				break;
		}
	}
}
