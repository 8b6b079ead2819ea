/*
 * Mortgage calculator screen: three loan fragments in a ViewPager under a tab indicator. The term,
 * rate-option and base-rate tables are public statics the fragments can read; after the first
 * layout FdjsqRatesLoader calls loadRates, whose reply goes to FdjsqParamsResponseHandler with
 * this activity. Being static, the rates keep their last values for the life of the process, so a
 * later visit starts from those, not from the defaults written here.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.CombinedLoanFragment;
import com.talvovio.aijiawang.xiaokong.fragment.CommercialLoanFragment;
import com.talvovio.aijiawang.xiaokong.fragment.ProvidentFundFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 房贷计算器: commercial, provident-fund and combined loan tabs; the base rates come from the
 * server and replace the defaults below.
 */
public class FdjsqActivity extends BaseActivity {
	/**
	 * Tab titles, in the same order as the fragments added in onCreate: commercial, provident
	 * fund, combined.
	 */
	public static String[] loanTypes = new String[]{"商业贷款", "公积金贷款", "组合贷款"};
	/** Loan terms in years; indexes 0-4 are terms of at most five years. */
	public static String[] loanYears = new String[]{"1", "2", "3", "4", "5", "10", "15", "20", "25", "30"};
	/** Multipliers 0.7 to 1.3 of the base commercial rate, in the order of getlvv1. */
	public static String[] rateOptions = new String[]{"基准利率7折", "基准利率75折", "基准利率8折", "基准利率85折",
			"基准利率9折", "基准利率95折", "基准利率", "基准利率1.1倍", "基准利率1.2倍", "基准利率1.3倍"};
	/** Commercial base rate in percent (parameter id 1). */
	public static double commercialRate = 4.9;
	/** Provident-fund rate above five years (parameter id 2). */
	public static double fundRate = 3.25;
	/** Provident-fund rate up to five years (any other parameter id). */
	public static double mixedRate = 2.75;

	List<Fragment> fragments;
	Fragment commercialFragment;
	Fragment fundFragment;
	Fragment mixedFragment;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fdjsq);
		// New fragments are made each time the activity is created.
		commercialFragment = new CommercialLoanFragment();
		fundFragment = new ProvidentFundFragment();
		mixedFragment = new CombinedLoanFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(commercialFragment);
		fragments.add(fundFragment);
		fragments.add(mixedFragment);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// All three pages stay alive, so the rate reply can fill each of them.
		pager.setOffscreenPageLimit(2);
		// The adapter receives this activity, through which it can reach the fragments list and
		// the title table.
		pager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// Runs after the first layout, when the pages (and their rate fields) exist.
		pager.post(new FdjsqRatesLoader(this));
	}

	final void loadRates() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The project id comes from the application's current project, so the rates follow
		// whichever project is selected when the screen opens.
		client.get(getResources().getString(R.string.APIUrl) + "api/GetLoanRates?projectId="
				+ app.getProject().getProjectid(), new FdjsqParamsResponseHandler(this));
	}
}
