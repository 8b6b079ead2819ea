/*
 * Shows the details of a single approval record and offers approve, reject and back actions for
 * it. onCreate inflates the layout and calls initViews, which looks up every view, puts the screen
 * into a loading state and reads the intent extras. Only after that does loadApprovalData send an
 * authenticated GET, and its response goes to ApprovalDetailHandler2. The package-private view
 * fields are shared with that handler and with the click listener classes, because each of them
 * receives this activity. No button listener is attached by this class until bindClickListeners is
 * called.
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

public class ApprovalToAccountActivity extends BaseActivity {
    /**
     * Views are package-private so the response handler and listeners in this package can fill or
     * read them through the activity reference; every one of them is null until initViews assigns
     * it.
     */
    ScrollView scrollView;
    TextView resultShText, downPaymentMoneyText, downPaymentDzMoneyText, downPaymentFkDateText, currentPeriodValue, downPaymentYfDateText;
    TextView downPaymentWdzMoneyText, fenqiToPayDateText, commercialYfDateText, commercialYdzAmountText, comDzMoneyText, fundYfDateText, commercialWdzMoneyText;
    TextView commercialPayDateText, yicixingNoPayText, fundYdzAmountText, fundDzMoneyText, fundPayDateText, yicixingDelayDateText, fundWdzMoneyText, channelText;
    TextView customerText, tel1Text, buyer1Text, tel2Text, buyer2Text, tel3Text, buyer3Text, tel4Text, fanghaoText, totalMoneyText, youhuiText, qianyuePriceText;
    TextView payedText, toPayText, yicixingPayedText, yicixingToPayText, fenqiPayedText, fenqiToPayText, fenqiNumberText, fenqiOughtToPayText;
    private TextView anjiePayedText, anjieToPayText;
    TextView beizhuText, resultText, agreeButton, rejectButton, yuyuePriceText, extraFeeText, dueAmountText, amountText1, yicixingToAccountText, yicixingToAcctDateText;
    EditText remarkEdit;
    RelativeLayout layoutB1, layoutB2, layoutB3, anjie1Layout, resultRelLayout, anjie2Layout, anjie3Layout, houseNoLayout, discountLayout, shengheLayout;
    RelativeLayout loadLayout, beizhuLayout, yuyueLayout, fghdsfLayout;
    private RelativeLayout qweqweLayout, asdfLayout;
    private LinearLayout fenqiDateLayout;
    LinearLayout shangdaiLayout, gongjijinLayout, yqyicixingLayout, yqanjieLayout, yqfenqiLayout, caozuoLayout;
    private TextView yfrqText, delayDateLabel;
    /**
     * Extras of the launching intent, assigned as the last step of initViews; loadApprovalData
     * reads its approveid and type keys from it.
     */
    Bundle intentExtras;
    /**
     * Not assigned anywhere in this class, so it stays null unless code in the same package sets
     * it.
     */
    JSONObject responseJson;
    private TextView yicixingDatedText, currentPeriodLabel;
    private TextView fundDateText, commercialDateText, downPaymentDateText, fenqiDateText;
    private Button backButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_to_account);

        // initViews must run before loadApprovalData, because it assigns intentExtras, which the
        // request URL is built from. It also assigns the views the handler later writes into;
        // swapping the two calls would dereference a null field.
        initViews();
        loadApprovalData();
    }

    // ========== 按钮点击监听器 ==========

    final void bindClickListeners() {
        // Each listener is given this activity, so it can reach fields such as remarkEdit. Nothing
        // in this class calls bindClickListeners. Whoever calls it must do so after initViews,
        // since agreeButton, backButton and rejectButton are null before that.
        agreeButton.setOnClickListener(new ApprovalToAccountApproveClickListener(this));

        backButton.setOnClickListener(new ApprovalToAccountCloseClickListener(this));

        rejectButton.setOnClickListener(new ApprovalToAccountRejectClickListener(this));
    }

    // ========== 网络请求 ==========

    private void loadApprovalData() {
        AsyncHttpClient asyncClient = new AsyncHttpClient();
        // The token comes from the application object's current access token at call time; the
        // request is sent once per onCreate and is not retried here.
        asyncClient.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        // The approval id is appended straight after the GetApplication string resource, then a
        // type query parameter, so that resource must end where the id value belongs. For example,
        // approveid 42 and type 1 append 42&type=1. A missing key makes getString return null,
        // which string concatenation turns into the text null in the URL.
        asyncClient.get(getResources().getString(R.string.GetApplication) + intentExtras.getString("approveid") + "&type=" + intentExtras.getString("type"), new ApprovalDetailHandler2(this));
    }

    // ========== 视图初始化 ==========

    private void initViews() {
        loadLayout = (RelativeLayout) findViewById(R.id.loadRel);
        // Loading state: the loading layout is shown and the content hidden until the handler
        // changes their visibility. INVISIBLE rather than GONE keeps the scroll view measured in
        // the layout while it is hidden.
        loadLayout.setVisibility(View.VISIBLE);

        scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.setVisibility(View.INVISIBLE);

        resultShText = (TextView) findViewById(R.id.resultsh);
        shengheLayout = (RelativeLayout) findViewById(R.id.shengheRel);
        beizhuLayout = (RelativeLayout) findViewById(R.id.beizhuRel);
        fenqiDateLayout = (LinearLayout) findViewById(R.id.fenqiDatelinear);
        // This block is set to GONE, like caozuoLayout, asdfLayout and qweqweLayout below, so it
        // takes no space until other code makes it visible.
        fenqiDateLayout.setVisibility(View.GONE);

        shangdaiLayout = (LinearLayout) findViewById(R.id.shangdai);
        gongjijinLayout = (LinearLayout) findViewById(R.id.gongjijin);

        currentPeriodLabel = (TextView) findViewById(R.id.bqyfk);
        // Label text is set in code, so it replaces whatever text the layout file gives this view.
        currentPeriodLabel.setText("本期还款:");
        fghdsfLayout = (RelativeLayout) findViewById(R.id.fghdsf);
        amountText1 = (TextView) findViewById(R.id.nnnnn1);
        yicixingToAcctDateText = (TextView) findViewById(R.id.yicixingtoacctdate);
        currentPeriodValue = (TextView) findViewById(R.id.asdasd);
        yuyuePriceText = (TextView) findViewById(R.id.yuyueprice);
        dueAmountText = (TextView) findViewById(R.id.nasda);
        extraFeeText = (TextView) findViewById(R.id.nnnn5);

        yuyueLayout = (RelativeLayout) findViewById(R.id.yuyueRel);
        discountLayout = (RelativeLayout) findViewById(R.id.discountRel);
        houseNoLayout = (RelativeLayout) findViewById(R.id.houseNo);
        caozuoLayout = (LinearLayout) findViewById(R.id.caozuo);
        caozuoLayout.setVisibility(View.GONE);
        beizhuText = (TextView) findViewById(R.id.beizhuText);
        resultRelLayout = (RelativeLayout) findViewById(R.id.resultrel);
        resultText = (TextView) findViewById(R.id.result);
        // The approve and reject controls are cast to TextView, not Button, so the ids tongguo and
        // butongguo must refer to TextView or subclass widgets in the layout.
        agreeButton = (TextView) findViewById(R.id.tongguo);
        rejectButton = (TextView) findViewById(R.id.butongguo);
        yicixingToAccountText = (TextView) findViewById(R.id.yicixingtoaccount);
        asdfLayout = (RelativeLayout) findViewById(R.id.asdf);
        asdfLayout.setVisibility(View.GONE);
        yfrqText = (TextView) findViewById(R.id.yfrq);
        // Forced visible here regardless of the layout's default, as are fenqiToPayDateText and
        // yicixingDatedText.
        yfrqText.setVisibility(View.VISIBLE);
        fenqiToPayDateText = (TextView) findViewById(R.id.fenqitopaydate);
        fenqiToPayDateText.setVisibility(View.VISIBLE);
        yicixingDelayDateText = (TextView) findViewById(R.id.yicixingdelaydate);

        delayDateLabel = (TextView) findViewById(R.id.textView1);
        // Label for the deferred-payment date row, set in code like currentPeriodLabel above.
        delayDateLabel.setText("延付日期:");

        qweqweLayout = (RelativeLayout) findViewById(R.id.qweqwe);
        qweqweLayout.setVisibility(View.GONE);

        yicixingNoPayText = (TextView) findViewById(R.id.yicixingnopay);
        fundYfDateText = (TextView) findViewById(R.id.fundyfdate);
        commercialYfDateText = (TextView) findViewById(R.id.commercialyfdate);
        downPaymentYfDateText = (TextView) findViewById(R.id.downpaymentyfdate);
        layoutB1 = (RelativeLayout) findViewById(R.id.b1);
        layoutB2 = (RelativeLayout) findViewById(R.id.b2);
        layoutB3 = (RelativeLayout) findViewById(R.id.b3);
        anjie1Layout = (RelativeLayout) findViewById(R.id.anjie1);
        anjie3Layout = (RelativeLayout) findViewById(R.id.anjie3);
        anjie2Layout = (RelativeLayout) findViewById(R.id.anjie2);
        yicixingDatedText = (TextView) findViewById(R.id.yicixingDateed);
        yicixingDatedText.setVisibility(View.VISIBLE);
        channelText = (TextView) findViewById(R.id.channel);
        customerText = (TextView) findViewById(R.id.customer);
        tel1Text = (TextView) findViewById(R.id.tel1);
        buyer1Text = (TextView) findViewById(R.id.buyer1);
        tel2Text = (TextView) findViewById(R.id.tel2);
        buyer2Text = (TextView) findViewById(R.id.buyer2);
        tel3Text = (TextView) findViewById(R.id.tel3);
        buyer3Text = (TextView) findViewById(R.id.buyer3);
        tel4Text = (TextView) findViewById(R.id.tel4);
        fanghaoText = (TextView) findViewById(R.id.fanghao);
        totalMoneyText = (TextView) findViewById(R.id.totalmoney);
        youhuiText = (TextView) findViewById(R.id.youhui);
        qianyuePriceText = (TextView) findViewById(R.id.qianyueprice);
        payedText = (TextView) findViewById(R.id.payed);
        toPayText = (TextView) findViewById(R.id.topay);
        yicixingPayedText = (TextView) findViewById(R.id.yicixingpayed);
        yicixingToPayText = (TextView) findViewById(R.id.yicixingtopay);
        fenqiPayedText = (TextView) findViewById(R.id.fenqipayed);
        fenqiToPayText = (TextView) findViewById(R.id.fenqitopay);
        fenqiNumberText = (TextView) findViewById(R.id.fenqinumebr);
        fenqiOughtToPayText = (TextView) findViewById(R.id.fenqioughttopay);
        fenqiDateText = (TextView) findViewById(R.id.fenqiDate);

        anjiePayedText = (TextView) findViewById(R.id.anjiepayed);
        anjieToPayText = (TextView) findViewById(R.id.anjietopay);
        downPaymentDateText = (TextView) findViewById(R.id.downpaymentDate);
        downPaymentDzMoneyText = (TextView) findViewById(R.id.downpaymentdzmoney);
        downPaymentMoneyText = (TextView) findViewById(R.id.downpaymentmoney);
        downPaymentFkDateText = (TextView) findViewById(R.id.downpaymentfkdate);
        downPaymentWdzMoneyText = (TextView) findViewById(R.id.downpaymentwdzmoney);
        comDzMoneyText = (TextView) findViewById(R.id.comdzmoney);
        commercialDateText = (TextView) findViewById(R.id.commercialDate);
        commercialPayDateText = (TextView) findViewById(R.id.commercialpaydate);
        commercialWdzMoneyText = (TextView) findViewById(R.id.commercialwdzmoney);
        commercialYdzAmountText = (TextView) findViewById(R.id.commercialydzamount);
        fundDateText = (TextView) findViewById(R.id.fundDate);
        fundDzMoneyText = (TextView) findViewById(R.id.funddzmoney);
        fundPayDateText = (TextView) findViewById(R.id.fundpaydate);
        fundWdzMoneyText = (TextView) findViewById(R.id.fundwdzmoney);
        fundYdzAmountText = (TextView) findViewById(R.id.fundydzamount);
        // Free-text note field that the listener classes can read through the activity reference
        // when the user approves or rejects.
        remarkEdit = (EditText) findViewById(R.id.beizhu);

        // Unlike the approve and reject controls, the back control is cast to Button, so its
        // layout widget must be a Button or a subclass.
        backButton = (Button) findViewById(R.id.back);

        yqyicixingLayout = (LinearLayout) findViewById(R.id.yqyicixing);
        yqanjieLayout = (LinearLayout) findViewById(R.id.yqanjie);
        yqfenqiLayout = (LinearLayout) findViewById(R.id.yqfenqi);

        // getExtras returns null when the intent carries no extras. Since loadApprovalData calls
        // getString on this field, the launching intent must always supply extras with approveid
        // and type.
        intentExtras = this.getIntent().getExtras();
    }

}
