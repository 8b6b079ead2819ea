/*
 * Shows one change application for approval. onCreate inflates the layout, initViews looks up
 * every view into fields and puts the screen in a loading state, and loadApplication requests the
 * application record over HTTP. The response goes to ModifyDetailsResponseHandler, which is given
 * this activity. Many view fields are package-private, so that handler and the click listener
 * classes in the same package can reach them. initViews must run before loadApplication, because
 * it stores the intent extras that the request URL is built from.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentPlanAdapter;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 变更申请
 */
public class ApprovalModifyChangedActivity extends BaseActivity {
	/**
	 * These private view fields are reachable only from inside this activity, while the
	 * package-private groups below can also be used by the other classes of this package.
	 */
	private TextView yuyueprice,yicixingtoaccount,yicixingtoacctdate,priceText,
	fenqitopaydate,yicixingDateed,yicixingnopay,fundyfdate,commercialyfdate,downpaymentyfdate,downpaymentDate,downpaymentwdzmoney,
	commercialDate,commercialwdzmoney,commercialydzamount,fundDate,fundwdzmoney,fundydzamount,asdasd,nnnn5;
	TextView downpaymentdzmoney,downPaymentMoney,downPaymentFkDate,comDzMoney,commercialPayDate,fundDzMoney,fundPayDate,onceDelayDate;
	LinearLayout onceLayout,anjieLayout,installmentLayout,actionLayout;
	RelativeLayout firstRow,secondRow,thirdRow,approvalRel,remarkRel,commercialRel,anjieRel,loadRel,resultRel;
	private RelativeLayout anjie1,anjie2,anjie3,fdffvgs,gfhdv,asdaxc,qweqwe,fghdsf,yuyueRel,discountRel,acvfhg,houseno;
	private Button back;
	
	TextView customerText,tel1Text,buyer1Text,tel2Text,buyer2Text,tel3Text,buyer3Text,tel4Text,houseNoText,totalMoneyText,discountText,contractPriceText,payedText,toPayText,onceToPayText,anjieToPay;
	private TextView yicixingpayedText,fenqipayedText,fenqitopayText,fenqinumebrText,fenqioughttopayText
	,fenqiDateText,anjiepayedText;

	TextView numText,channelText,resultShText,remarkText,approveText,rejectText,resultText,onceToPayLabel;
	ListView installmentList;
	EditText remarkEdit;
	InstallmentPlanAdapter installmentAdapter;
	/**
	 * These slots for parsed JSON are package-private, so the handler and listener classes of this
	 * package that receive this activity can set and read them.
	 */
	JSONArray dataArray;
	JSONObject dataObject;
	private TextView yicixingdelay;
	ScrollView contentScroll;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every id looked up in initViews must exist in this layout: a missing id makes
		// findViewById return null, and the first setVisibility or setText on that view then
		// throws.
		setContentView(R.layout.activity_approval_follow_up_pay);
		// Order matters here: initViews assigns extras and loadApplication reads it, so swapping
		// these two calls throws a NullPointerException.
		initViews();
		loadApplication();
	}
	
	/**
	 * Sets a ListView's height to the sum of all its rows plus dividers, so every row shows at
	 * once and the list can sit fully inside an outer scroll view; it builds each row once more
	 * through getView, so the cost grows with the item count.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {   
	    // 获取ListView对应的Adapter   
	    ListAdapter listAdapter = listView.getAdapter();   
	    // Without an adapter there are no rows to measure, so the current height is left
	    // unchanged.
	    if (listAdapter == null) {   
	        return;   
	    }   
	  
	    int totalHeight = 0;   
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目   
	        // Passing null as the convert view makes the adapter build a fresh row each time,
	        // which is measured and then dropped.
	        View listItem = listAdapter.getView(i, null, listView);   
	        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size rather
	        // than one limited by the list's width.
	        listItem.measure(0, 0); // 计算子项View 的宽高   
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	    }   
	  
	    // This relies on the list already having layout params, as a view inflated from a layout
	    // does.
	    ViewGroup.LayoutParams params = listView.getLayoutParams();   
	    // Dividers sit only between rows, hence count minus one: three rows of 100 px with a 2 px
	    // divider give 300 + 2 × 2 = 304 px.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	    // listView.getDividerHeight()获取子项间分隔符占用的高度   
	    // params.height最后得到整个ListView完整显示需要的高度   
	    listView.setLayoutParams(params);   
	}
	
	private void initViews(){
		loadRel = (RelativeLayout)findViewById(R.id.loadRel);
		// The loading layout is shown at start, while the content scroll view below is hidden.
		loadRel.setVisibility(View.VISIBLE);
		
		resultShText = (TextView)findViewById(R.id.resultsh);
		
		approvalRel = (RelativeLayout)findViewById(R.id.shengheRel);
		
		remarkRel = (RelativeLayout)findViewById(R.id.beizhuRel);
		
		fdffvgs = (RelativeLayout)findViewById(R.id.fdffvgs);
		fdffvgs.setVisibility(View.VISIBLE);
		
		numText = (TextView)findViewById(R.id.num);
		
		contentScroll = (ScrollView)findViewById(R.id.scroll);
		// INVISIBLE keeps the scroll view's space in the layout, unlike GONE, which removes it.
		contentScroll.setVisibility(View.INVISIBLE);
		
		installmentList = (ListView)findViewById(R.id.fenqilist);
		
		gfhdv = (RelativeLayout)findViewById(R.id.gfhdv);
		gfhdv.setVisibility(View.GONE);
		
		asdaxc = (RelativeLayout)findViewById(R.id.asdaxc);
		asdaxc.setVisibility(View.GONE);
		
		anjieRel = (RelativeLayout)findViewById(R.id.fgdgf);
		
		commercialRel = (RelativeLayout)findViewById(R.id.asdava);
		
		acvfhg = (RelativeLayout)findViewById(R.id.acvfhg);
		acvfhg.setVisibility(View.GONE);
		
		channelText = (TextView)findViewById(R.id.channel);
		
		fghdsf = (RelativeLayout)findViewById(R.id.fghdsf);
		
		onceToPayLabel = (TextView)findViewById(R.id.nnnnn1);
		
		yicixingtoacctdate = (TextView)findViewById(R.id.yicixingtoacctdate);
		
		asdasd = (TextView)findViewById(R.id.asdasd);
		
		yuyueprice = (TextView)findViewById(R.id.yuyueprice); 
		
		priceText = (TextView)findViewById(R.id.nasda);
		
		nnnn5 = (TextView)findViewById(R.id.nnnn5);
		
		yuyueRel = (RelativeLayout)findViewById(R.id.yuyueRel);
		
		discountRel = (RelativeLayout)findViewById(R.id.discountRel);
		
		houseno = (RelativeLayout)findViewById(R.id.houseNo);
		
		actionLayout = (LinearLayout)findViewById(R.id.caozuo);
		// The approve and reject actions start hidden.
		actionLayout.setVisibility(View.GONE);
		
		remarkText = (TextView)findViewById(R.id.beizhuText);
		
		resultRel = (RelativeLayout)findViewById(R.id.resultrel);
		
		resultText = (TextView)findViewById(R.id.result);
		
		approveText = (TextView)findViewById(R.id.tongguo);
		
		rejectText = (TextView)findViewById(R.id.butongguo);
		
		yicixingtoaccount = (TextView)findViewById(R.id.yicixingtoaccount);
		
		fenqitopaydate = (TextView)findViewById(R.id.fenqitopaydate);
		fenqitopaydate.setVisibility(View.VISIBLE);
		
		onceDelayDate = (TextView)findViewById(R.id.yicixingdelaydate);
		
		yicixingdelay = (TextView)findViewById(R.id.textView1);
		// Replaces the label text that the layout gives this view.
		yicixingdelay.setText("延付日期:");
		
		qweqwe = (RelativeLayout)findViewById(R.id.qweqwe);
		qweqwe.setVisibility(View.GONE);
		
		yicixingnopay = (TextView)findViewById(R.id.yicixingnopay);
		
		fundyfdate = (TextView)findViewById(R.id.fundyfdate);
		
		commercialyfdate = (TextView)findViewById(R.id.commercialyfdate);
		
		downpaymentyfdate = (TextView)findViewById(R.id.downpaymentyfdate);
		
		firstRow = (RelativeLayout)findViewById(R.id.b1);
		
		secondRow = (RelativeLayout)findViewById(R.id.b2);
		
		thirdRow = (RelativeLayout)findViewById(R.id.b3);
		
		anjie1 = (RelativeLayout)findViewById(R.id.anjie1);
		
		anjie3 = (RelativeLayout)findViewById(R.id.anjie3);
		
		anjie2 = (RelativeLayout)findViewById(R.id.anjie2);
		
		yicixingDateed = (TextView)findViewById(R.id.yicixingDateed);
		yicixingDateed.setVisibility(View.VISIBLE);
		
		customerText = (TextView)findViewById(R.id.customer);
		
		tel1Text = (TextView)findViewById(R.id.tel1);
		
		buyer1Text = (TextView)findViewById(R.id.buyer1);
		
		tel2Text = (TextView)findViewById(R.id.tel2);
		
		buyer2Text = (TextView)findViewById(R.id.buyer2);
		
		tel3Text = (TextView)findViewById(R.id.tel3);
		
		buyer3Text = (TextView)findViewById(R.id.buyer3);
		
		tel4Text = (TextView)findViewById(R.id.tel4);
		
		houseNoText = (TextView)findViewById(R.id.fanghao);
		
		totalMoneyText = (TextView)findViewById(R.id.totalmoney);
		
		discountText = (TextView)findViewById(R.id.youhui);
		
		contractPriceText = (TextView)findViewById(R.id.qianyueprice);
		
		payedText = (TextView)findViewById(R.id.payed);
		
		toPayText = (TextView)findViewById(R.id.topay);
		
		yicixingpayedText = (TextView)findViewById(R.id.yicixingpayed);
		
		onceToPayText = (TextView)findViewById(R.id.yicixingtopay);
		
		fenqipayedText = (TextView)findViewById(R.id.fenqipayed);
		
		fenqitopayText = (TextView)findViewById(R.id.fenqitopay);
		
		fenqinumebrText = (TextView)findViewById(R.id.fenqinumebr);
		
		fenqioughttopayText = (TextView)findViewById(R.id.fenqioughttopay);
		
		fenqiDateText = (TextView)findViewById(R.id.fenqiDate);
		
		anjiepayedText = (TextView)findViewById(R.id.anjiepayed);
		
		anjieToPay = (TextView)findViewById(R.id.anjietopay);
		
		downpaymentDate = (TextView)findViewById(R.id.downpaymentDate);
		
		downpaymentdzmoney = (TextView)findViewById(R.id.downpaymentdzmoney); 
	
		downPaymentMoney = (TextView)findViewById(R.id.downpaymentmoney); 
		
		downPaymentFkDate = (TextView)findViewById(R.id.downpaymentfkdate);
		
		downpaymentwdzmoney = (TextView)findViewById(R.id.downpaymentwdzmoney);
		
		comDzMoney = (TextView)findViewById(R.id.comdzmoney);
		
		commercialDate = (TextView)findViewById(R.id.commercialDate);
		
		commercialPayDate = (TextView)findViewById(R.id.commercialpaydate); 

		commercialwdzmoney = (TextView)findViewById(R.id.commercialwdzmoney); 
		
		commercialydzamount = (TextView)findViewById(R.id.commercialydzamount); 
		
		fundDate = (TextView)findViewById(R.id.fundDate);
		
		fundDzMoney = (TextView)findViewById(R.id.funddzmoney);
		
		fundPayDate= (TextView)findViewById(R.id.fundpaydate);
		 
		fundwdzmoney = (TextView)findViewById(R.id.fundwdzmoney); 
		
		fundydzamount= (TextView)findViewById(R.id.fundydzamount); 
		
		remarkEdit = (EditText)findViewById(R.id.beizhu);
		
		back = (Button)findViewById(R.id.back);
		
		onceLayout = (LinearLayout)findViewById(R.id.yqyicixing);
		anjieLayout = (LinearLayout)findViewById(R.id.yqanjie);
		installmentLayout = (LinearLayout)findViewById(R.id.yqfenqi);
		
		// getExtras returns null for an intent without extras, so this activity must be started
		// with an intent carrying approveid and type.
		extras = getIntent().getExtras();
		
	}

	/**
	 * Each listener gets this activity so it can reach its fields. The three views come from
	 * initViews, so this must run after it, or setOnClickListener is called on null.
	 */
	final void bindClickListeners() {
		approveText.setOnClickListener(new ModifyApproveClickListener(this));
		back.setOnClickListener(new ModifyCloseClickListener(this));
		rejectText.setOnClickListener(new ModifyRejectClickListener(this));
	}
	
	/**
	 * Holds the intent extras saved by initViews, from which loadApplication reads approveid and
	 * type.
	 */
	Bundle extras;
	private void loadApplication() {
		// A new client is made per call, and the request is asynchronous, so onCreate returns
		// while the screen still shows its loading state.
		AsyncHttpClient client = new AsyncHttpClient();
		// The access token is read from app at the moment the request is built and sent as a
		// Bearer authorization header.
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The id is appended directly to the resource string, then the type as a second query
		// parameter, with no URL encoding; a missing key puts the text null into the URL.
		client.get(this.getResources().getString(R.string.GetApplication) + extras.getString("approveid") + "&type=" + extras.getString("type"), new ModifyDetailsResponseHandler(this));
	}

}
