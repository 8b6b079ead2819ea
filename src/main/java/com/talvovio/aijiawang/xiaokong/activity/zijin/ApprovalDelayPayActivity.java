/*
 * Shows the detail screen for one delay-payment approval. onCreate inflates the layout, binds
 * every view in initViews and then starts an authenticated GET. ApprovalDetailHandler is built
 * with this activity and receives the reply. The loading layout is left visible and the scroll
 * content invisible; nothing in this class reverses that. bindClickListeners is not called from
 * onCreate, so the back, pass and reject buttons get no listeners until some other code in the
 * package calls it.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

public class ApprovalDelayPayActivity extends BaseActivity{

	private TextView yicixingDateed,fenqiToPayDate;
	private TextView delayDateLabel,delayDateTitle,applyDateTitle,fundDate,anjiePayed,anjieToPay,downPaymentDate,commercialDate;
	private LinearLayout fenqiDateLayout;
	
	/**
	 * Fields without private are package-visible, so other classes in this package that are given
	 * this activity, such as the response handler and click listeners, can read or set them.
	 */
	TextView fenqiDateed,applyRemark,yicixingDelayDate;
	
	TextView downPaymentMoney,downPaymentDzMoney,downPaymentWdzMoney,downPaymentFkDate,downPaymentYfDate;
	
	TextView commercialYdzAmount,commercialWdzMoney, commercialPayDate,commercialYfDate,comDzMoney;
	
	TextView fundYdzAmount,fundWdzMoney, fundPayDate,fundYfDate,fundDzMoney;
	
	
	TextView channel,customer,tel1,buyer1,tel2, buyer2,tel3,buyer3,
	tel4,fanghao,totalMoney, youhui, qianyuePrice,payed,toPay,yicixingPayed,yicixingToPay,fenqiPayed,fenqiToPay,
	fenqiNumber,fenqiOughtToPay;
	
	EditText remarkInput;
	private Button backButton;
	TextView passButton,rejectButton;
	Bundle intentExtras;
	TextView remarkText;
	
	RelativeLayout approvalLayout,remarkLayout, resultLayout, loadLayout;
	LinearLayout yqAnjieLayout, yqFenqiLayout, yqYicixingLayout,  gongjijinLayout, shangdaiLayout, operateLayout;
			
		RelativeLayout b1Layout,b2Layout,b3Layout,
		anjie1Layout, anjie2Layout,anjie3Layout;
		private RelativeLayout qweqweLayout;
			
		TextView resultText,resultShow, yicixingNoPay;
		
		ScrollView scrollView;
		
		JSONObject detailJson;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because findViewById in initViews only finds views in
        // the inflated layout.
        setContentView(R.layout.activity_approval_delay_pay);
        initViews();
        // This must run after initViews, since it reads intentExtras, which is assigned at the end
        // of initViews.
        loadApprovalDetail();
  
	}

	private void initViews() {
		loadLayout=(RelativeLayout) findViewById(R.id.loadRel);
		// The loading view is shown and the scroll content hidden, so the screen shows only the
		// loading view until other code changes these.
		loadLayout.setVisibility(View.VISIBLE);
		
		scrollView=(ScrollView) findViewById(R.id.scroll);
		scrollView.setVisibility(View.INVISIBLE);
		
		resultShow=(TextView) findViewById(R.id.resultsh);
		
		approvalLayout=(RelativeLayout) findViewById(R.id.shengheRel);
		remarkLayout=(RelativeLayout) findViewById(R.id.beizhuRel);
		
		fenqiDateLayout=(LinearLayout) findViewById(R.id.fenqiDatelinear);
		// The date row layout starts hidden, while the single fenqiDateed text view is forced
		// visible.
		fenqiDateLayout.setVisibility(View.GONE);
		fenqiDateed=(TextView) findViewById(R.id.fenqiDateed);
		fenqiDateed.setVisibility(View.VISIBLE);

		gongjijinLayout=(LinearLayout) findViewById(R.id.gongjijin);
		shangdaiLayout=(LinearLayout) findViewById(R.id.shangdai);
		operateLayout=(LinearLayout) findViewById(R.id.caozuo);
		// The operation row starts hidden, so the approval actions are not shown at first.
		operateLayout.setVisibility(View.GONE);
		
		remarkText=(TextView) findViewById(R.id.beizhuText);
		resultLayout=(RelativeLayout) findViewById(R.id.resultrel);
		resultText=(TextView) findViewById(R.id.result);
		
		passButton=(TextView) findViewById(R.id.tongguo);
		rejectButton=(TextView) findViewById(R.id.butongguo);
		
		
		
		delayDateLabel=(TextView) findViewById(R.id.yfrq);
		// The label text is set in code, replacing whatever text the layout gives this view; the
		// same text is also set on textView1 below.
		delayDateLabel.setText("延付日期:");
		fenqiToPayDate=(TextView) findViewById(R.id.fenqitopaydate);
		applyRemark=(TextView) findViewById(R.id.applybeizhu);

		yicixingDelayDate=(TextView) findViewById(R.id.yicixingdelaydate);
		delayDateTitle=(TextView) findViewById(R.id.textView1);
		delayDateTitle.setText("延付日期:");
		qweqweLayout=(RelativeLayout) findViewById(R.id.qweqwe);
		// The qweqwe block is hidden for this screen.
		qweqweLayout.setVisibility(View.GONE);
		
		yicixingNoPay=(TextView) findViewById(R.id.yicixingnopay);
		fundYfDate=(TextView) findViewById(R.id.fundyfdate);
		commercialYfDate=(TextView) findViewById(R.id.commercialyfdate);
		downPaymentYfDate=(TextView) findViewById(R.id.downpaymentyfdate);
		
		b1Layout=(RelativeLayout) findViewById(R.id.b1);
		b2Layout=(RelativeLayout) findViewById(R.id.b2);
		b3Layout=(RelativeLayout) findViewById(R.id.b3);
		anjie1Layout=(RelativeLayout) findViewById(R.id.anjie1);
		anjie3Layout=(RelativeLayout) findViewById(R.id.anjie3);
		anjie2Layout=(RelativeLayout) findViewById(R.id.anjie2);
	
		
		yicixingDateed=(TextView) findViewById(R.id.yicixingDateed);
		yicixingDateed.setVisibility(View.VISIBLE);
		
		channel=(TextView) findViewById(R.id.channel);
		customer=(TextView) findViewById(R.id.customer);
		tel1=(TextView) findViewById(R.id.tel1);
		buyer1=(TextView) findViewById(R.id.buyer1);
		tel2=(TextView) findViewById(R.id.tel2);
		buyer2=(TextView) findViewById(R.id.buyer2);
		tel3=(TextView) findViewById(R.id.tel3);
		buyer3=(TextView) findViewById(R.id.buyer3);
		tel4=(TextView) findViewById(R.id.tel4);
		fanghao=(TextView) findViewById(R.id.fanghao);
		
		totalMoney=(TextView) findViewById(R.id.totalmoney);
		youhui=(TextView) findViewById(R.id.youhui);
		qianyuePrice=(TextView) findViewById(R.id.qianyueprice);
		payed=(TextView) findViewById(R.id.payed);
		toPay=(TextView) findViewById(R.id.topay);
		yicixingPayed=(TextView) findViewById(R.id.yicixingpayed);
		yicixingToPay=(TextView) findViewById(R.id.yicixingtopay);
		fenqiPayed=(TextView) findViewById(R.id.fenqipayed);
		fenqiToPay=(TextView) findViewById(R.id.fenqitopay);
		fenqiNumber=(TextView) findViewById(R.id.fenqinumebr);
		fenqiOughtToPay=(TextView) findViewById(R.id.fenqioughttopay);
		
		// Field names and ids cross here: fundDate holds the view R.id.fenqiDate, while
		// applyDateTitle below holds R.id.fundDate.
		fundDate=(TextView) findViewById(R.id.fenqiDate);
		anjiePayed=(TextView) findViewById(R.id.anjiepayed);
		anjieToPay=(TextView) findViewById(R.id.anjietopay);
		
		downPaymentDate=(TextView) findViewById(R.id.downpaymentDate);
		downPaymentDzMoney=(TextView) findViewById(R.id.downpaymentdzmoney);
		downPaymentMoney=(TextView) findViewById(R.id.downpaymentmoney);
		downPaymentFkDate=(TextView) findViewById(R.id.downpaymentfkdate);
		downPaymentWdzMoney=(TextView) findViewById(R.id.downpaymentwdzmoney);
		comDzMoney=(TextView) findViewById(R.id.comdzmoney);
		commercialDate=(TextView) findViewById(R.id.commercialDate);
		commercialPayDate=(TextView) findViewById(R.id.commercialpaydate);
		commercialWdzMoney=(TextView) findViewById(R.id.commercialwdzmoney);
		commercialYdzAmount=(TextView) findViewById(R.id.commercialydzamount);
		applyDateTitle=(TextView) findViewById(R.id.fundDate);
		fundDzMoney=(TextView) findViewById(R.id.funddzmoney);
		fundPayDate=(TextView) findViewById(R.id.fundpaydate);
		fundWdzMoney=(TextView) findViewById(R.id.fundwdzmoney);
		fundYdzAmount=(TextView) findViewById(R.id.fundydzamount);
		
		remarkInput=(EditText) findViewById(R.id.beizhu);
		backButton=(Button) findViewById(R.id.back);
		
		yqYicixingLayout=(LinearLayout) findViewById(R.id.yqyicixing);
		yqAnjieLayout=(LinearLayout) findViewById(R.id.yqanjie);
		yqFenqiLayout=(LinearLayout) findViewById(R.id.yqfenqi);
		
		// loadApprovalDetail reads the "approveid" and "type" keys from this bundle, so the
		// starting intent must carry both as strings.
		intentExtras=getIntent().getExtras();
	}
	
	private void loadApprovalDetail(){
		// A new client is created on each call, and the bearer token is read from app at request
		// time.
		AsyncHttpClient client=new AsyncHttpClient();
		client.addHeader("Authorization","Bearer "+app.getAccessToken().getAccess_token());					
		// The URL is the GetApplication string resource, then the approve id, then "&type=" and
		// the type. For example, with approveid "12" and type "3" the resource is followed by
		// "12&type=3". So the resource text must end where the id value begins.
		client.get(getResources().getString(R.string.GetApplication)+intentExtras.getString("approveid")+"&type="+intentExtras.getString("type"),new ApprovalDetailHandler(this));
								
	}
	

	/**
	 * Each button gets its own new listener holding this activity. Pass and reject use two
	 * separate listener classes, and back uses a third.
	 */
	final void bindClickListeners(){
		backButton.setOnClickListener(new ApprovalDelayCloseListener(this));
		passButton.setOnClickListener(new ApprovalDelayPayClickListener(this));
		rejectButton.setOnClickListener(new ApprovalDelayPayClickListener2(this));
	}

	
	
	
	
}
