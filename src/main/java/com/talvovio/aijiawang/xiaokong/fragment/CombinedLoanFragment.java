/*
 * Computes a combined loan made of a commercial part and a fund part, and shows the results for
 * both equal-installment and equal-principal repayment. onCreateView inflates the layout, then
 * mix() binds the result labels, zeroes them, finds the inputs and wires the two spinners and two
 * buttons to helper listeners that read and write this fragment's package-visible fields. cal()
 * computes each part separately, sums the parts rounded to two decimals and writes them to the
 * labels. getlvv1() turns a discount index into a commercial rate.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.FdjsqActivity;

import java.math.BigDecimal;

public class CombinedLoanFragment extends BaseFragment{
	/**
	 * 主页面
	 */
	View rootView;
	/**
	 * 贷款年限选择列表,商贷金额输入框,商贷利率输入框
	 */
	Spinner nxvx1 ;
	EditText zevx1,lvvvx1;
	/**
	 * 公积金金额输入框,公积金利率输入框,利率折扣选择列表
	 */
	EditText zevx2,lvvvx2;
	Spinner lvvx2;
	
	/**
	 * 计算、重置按钮
	 */
	private Button subx1,cancelx1;
	/**
	 * 显示贷款年限下列表适配器，利率列表适配器
	 */
	private ArrayAdapter<String> nxadx1,lvadx2;
	/** 等额本息/等额本金 贷款总额 **/
	private TextView amount1,amount2;
	/** 等额本息/等额本金 还款月数 **/
	private TextView nxz10,nxz20;
	/** 等额本息 月均还款/等额本金 首月还款及每月递减额 **/
	private TextView lvz11,lvz14 ;
	/** 等额本息/等额本金 支付利息 **/
	private TextView atten11, atten14 ;
	/** 等额本息/等额本金 还款总额 **/
	private TextView ylz12, ylz15;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView must be set before setupViews(), because every findViewById in mix() and init()
		// goes through it.
		rootView  = View.inflate(app, R.layout.fragment_fdjsq_zhuhedai,null);
		

		setupViews();
		return rootView;
	}
	private void setupViews() {
		mix();
	}

	@Override
	public void onResume() {
		super.onResume();
		// mix() gives lvadx2 the platform dropdown layout, so from the first resume onward both
		// spinners use the app's own dropdown layout.
		nxadx1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		lvadx2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

	}

	/*
     * 组合贷款 functin
     */
	
	public void mix() {
		// init() must run before clear(), since clear() writes into the TextViews that init()
		// looks up; in the other order every label would still be null.
		init();
		clear();
		
		nxvx1 = (Spinner) rootView.findViewById(R.id.nxvx1);
		zevx1 = (EditText) rootView.findViewById(R.id.zevx1);
		
		lvvvx1 = (EditText) rootView.findViewById(R.id.lvvvx1);
		
		zevx2 = (EditText) rootView.findViewById(R.id.zevx2);
		lvvx2 = (Spinner) rootView.findViewById(R.id.lvvx2);
		lvvvx2 = (EditText) rootView.findViewById(R.id.lvvvx2);
		
		subx1 = (Button) rootView.findViewById(R.id.subx1);
		cancelx1 = (Button) rootView.findViewById(R.id.cancelx1);
		
		nxadx1 = new ArrayAdapter<String>(app, R.layout.simple_spinner_item,
				FdjsqActivity.loanYears);
		nxadx1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		nxvx1.setAdapter(nxadx1);
		// Index 7 is the default loan-term entry; ResetClickListener restores the same index.
		nxvx1.setSelection(7, true);
		nxvx1.setVisibility(View.VISIBLE);
		// Choosing a term rewrites the commercial rate input lvvvx1 through
		// AmountSelectedListener.
		nxvx1.setOnItemSelectedListener(new AmountSelectedListener(this,lvvvx1));

		
		lvadx2 = new ArrayAdapter<String>(app, R.layout.simple_spinner_item,
				FdjsqActivity.rateOptions);
		lvadx2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lvvx2.setAdapter(lvadx2);
		// Index 6 maps to the 1.0 multiplier in getlvv1, so the default discount shows the
		// unmodified commercial rate.
		lvvx2.setSelection(6, true);
		lvvx2.setVisibility(View.VISIBLE);
		lvvx2.setOnItemSelectedListener(new RateSelectedListener(this, lvvvx2));


		subx1.setOnClickListener(new CalculateClickListener(this));
		
		cancelx1.setOnClickListener(new ResetClickListener(this));


	}
	
	/***
	 * 组合贷款，分别按等额本息和等额本金计算
	 * @param commerialAmount 商贷金额
	 * @param loanMonth 贷款月数
	 * @param commerialRate 商贷年利率
	 * @param fundAmount 公积金金额
	 * @param fundRate 公积金年利率
	 */
	public void cal(double commerialAmount, double loanMonth, double commerialRate, double fundAmount, double fundRate) {
		// Equal installment: P*i*(1+i)^n/((1+i)^n-1) with monthly rate i = annual/12. For example,
		// P=120000, annual 0.06 and n=120 give i=0.005, (1.005)^120≈1.8194 and a payment of about
		// 1332.
		double payPerMonth1 = commerialAmount*commerialRate/12*Math.pow(1+commerialRate/12, loanMonth)/(Math.pow(1+commerialRate/12, loanMonth)-1);
		double sumOfPay1 = payPerMonth1*loanMonth;
		
		// A zero rate makes this 0/0, which is NaN, and the BigDecimal constructors below throw
		// NumberFormatException on NaN; both rates must therefore be nonzero.
		double payPerMonth2 = fundAmount*fundRate/12*Math.pow(1+fundRate/12, loanMonth)/(Math.pow(1+fundRate/12, loanMonth)-1);
		double sumOfPay2 = payPerMonth2*loanMonth;
		
		    // The two parts are summed unrounded and rounded only once, half-up to two decimals,
		    // so the shown total can differ by a cent from adding the separately rounded parts.
		    double pMonth = new BigDecimal(payPerMonth1+payPerMonth2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ; //去除小数点后面两位以外的数据
		    double sumPayment = new BigDecimal(sumOfPay1+sumOfPay2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		    // Interest is the total repaid minus the principal, taken per part and then summed.
		    double sumInterest = new BigDecimal((sumOfPay1 - commerialAmount)+(sumOfPay2 - fundAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		    
		    // Equal principal: each month repays P/n. The interest on one month's principal slice,
		    // i*P/n, is how much the payment drops each month. The first payment is i*P plus P/n.
		    double principleMontherly1 = commerialAmount/loanMonth ;
		    double presentMonthInterest1 = commerialRate/12*principleMontherly1;
		    double  firstMonthInterest1 = commerialRate/12*commerialAmount+principleMontherly1;
		    // The payments form an arithmetic series from the first payment down to the last
		    // payment, P/n plus i*P/n, so the total is (first+last)/2*n. For example, P=120000,
		    // annual 0.06 and n=120 give (1600+1005)/2*120=156300.
		    double sumEqual1 = (principleMontherly1+presentMonthInterest1+firstMonthInterest1)/2*loanMonth ;
		    
		    double principleMontherly2 = fundAmount/loanMonth ;
		    double presentMonthInterest2 = fundRate/12*principleMontherly2;
		    double  firstMonthInterest2 = fundRate/12*fundAmount+principleMontherly2;
		    double sumEqual2 = (principleMontherly2+presentMonthInterest2+firstMonthInterest2)/2*loanMonth ;
		    
		    // From here on, firstMonthInterest1 holds the combined first-month payment and
		    // presentMonthInterest1 the combined monthly decrease, both rounded; the per-part
		    // values are no longer kept.
		    firstMonthInterest1 = new BigDecimal(firstMonthInterest1+firstMonthInterest2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		    presentMonthInterest1 = new BigDecimal(presentMonthInterest1+presentMonthInterest2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		    double sumEqual = new BigDecimal(sumEqual1+sumEqual2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		    // Total equal-principal interest is the combined total minus both principals.
		    double sumEqual3 = new BigDecimal((sumEqual1-commerialAmount)+(sumEqual2-fundAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		    
		    
		    // Amounts and months are plain double concatenation, so a value of 240 appears as
		    // "240.0月".
		    amount1.setText((commerialAmount+fundAmount)+"元");
		    amount2.setText((commerialAmount+fundAmount)+"元");
		    nxz10.setText(loanMonth+"月");
		    nxz20.setText(loanMonth+"月");
		    lvz11.setText(pMonth+"元");
		    lvz14.setText("首月"+firstMonthInterest1+","+"月减"+presentMonthInterest1);
		    atten11.setText(sumInterest+"元");
		     atten14.setText(sumEqual3+"元");
		     ylz12.setText(sumPayment + "元");
		     ylz15.setText(sumEqual+"元");
	}
	
	/** 初始化结果显示控件 **/
	public void init(){
		 amount1 = (TextView) rootView.findViewById(R.id.am10);
		 amount2 = (TextView) rootView.findViewById(R.id.am20);
		 nxz10 = (TextView) rootView.findViewById(R.id.am11);
		 nxz20 = (TextView) rootView.findViewById(R.id.am21);
		 lvz11 = (TextView) rootView.findViewById(R.id.am12);
		 lvz14 = (TextView) rootView.findViewById(R.id.am22);	
		 atten11 = (TextView) rootView.findViewById(R.id.am13);
		 atten14 = (TextView) rootView.findViewById(R.id.am23);
		 ylz12 = (TextView) rootView.findViewById(R.id.am14);
		 ylz15 = (TextView) rootView.findViewById(R.id.am24);
		 }
	  
	/** 清空显示 **/
	public void clear(){
		amount1.setText("0元");
		 amount2.setText("0元");
		 nxz10.setText("0月");
		 nxz20.setText("0月");
		 lvz11.setText("0元");
		 lvz14.setText("0元");	
		 atten11.setText("0元");
		 atten14.setText("0元");
		 ylz12.setText("0元");
		 ylz15.setText("0元");
		 
	}
	/** 按折扣档位计算利率，未知档位返回基准利率 **/
	public double getlvv1(int percentIndex){
		// Returns FdjsqActivity.commercialRate times a factor: indices 0 to 9 map to 0.7, 0.75,
		// 0.8, 0.85, 0.9, 0.95, 1.0, 1.1, 1.2 and 1.3. For example, a base of 4.9 with index 7
		// gives about 5.39.
		double baseLoanRates = FdjsqActivity.commercialRate;
		
		switch(percentIndex){
			case 0: baseLoanRates = FdjsqActivity.commercialRate*0.7d;break;
			case 1: baseLoanRates = FdjsqActivity.commercialRate*0.75d;break;
			case 2: baseLoanRates = FdjsqActivity.commercialRate*0.8d;break;
			case 3: baseLoanRates = FdjsqActivity.commercialRate*0.85d;break;
			case 4: baseLoanRates = FdjsqActivity.commercialRate*0.9d;break;
			case 5: baseLoanRates = FdjsqActivity.commercialRate*0.95d;break;
			case 6: baseLoanRates = FdjsqActivity.commercialRate*1.0d;break;
			case 7: baseLoanRates = FdjsqActivity.commercialRate*1.1d;break;
			case 8: baseLoanRates = FdjsqActivity.commercialRate*1.2d;break;
			case 9: baseLoanRates = FdjsqActivity.commercialRate*1.3d;break;
			// Any other index, including a negative one, falls through and returns the base rate
			// unchanged.
			default: break;
		}
		return baseLoanRates;
	}

}
