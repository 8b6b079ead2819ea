/*
 * Runs a four-step order wizard of buyer, house, deposit and payment inside one container, keeping
 * one fragment per step in fields and marking the visible one with currentFragment. Each
 * showXxxStep method checks what earlier steps require and creates its fragment on first use. It
 * then calls switchContent to hide the old fragment and add or show the new one, and calls show to
 * restyle the step markers and the button text. A true "bianji" extra selects edit mode, which
 * skips the checks and passes the intent extras to fragments as they are first added; getAddress
 * supplies the address and EventBus code 52 drops the payment fragment.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.buyerinfo.AddressCallback;
import com.talvovio.aijiawang.xiaokong.buyerinfo.DingJinAddFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.LoanFormFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.TransAddBuilderFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.TransAddHouseFragment;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;

import de.greenrobot.event.EventBus;

public class AddDingGou extends BaseActivity implements AddressCallback {

    private LinearLayout buildersLayout;
    private LinearLayout houseLayout;
    private LinearLayout depositLayout;
    private LinearLayout paymentLayout;

    private View rightLayout;
    private View centerLayout;
    private View leftLayout;

    private TextView titleText;
    private TextView stepOneLabel;
    private TextView stepOneValue;
    private TextView stepTwoLabel;
    private TextView stepTwoValue;
    private TextView stepThreeLabel;
    private TextView stepThreeValue;
    private TextView stepFourTextView;
    private TextView stepFourValue;
    TextView nextButton;

    public double totalAmount = 0;
    public double depositAmount = 0;
    String address;
    int pendingCount = 0;

    TransAddBuilderFragment builderFragment;
    TransAddHouseFragment houseFragment;
    DingJinAddFragment depositFragment;
    LoanFormFragment paymentFragment;
    /**
     * Tracks the fragment on screen; switchContent updates it before committing, and the show
     * calls compare it against the four step fields.
     */
    Fragment currentFragment;
    /**
     * Stays 0 until EventBus code 52 sets it to 1; after that, switchContent no longer copies the
     * intent extras into fragments it adds in edit mode.
     */
    private int stepState = 0;
    private Boolean editMode = false;
    JSONArray installments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_details_dinggou_add);
        initViews();
        // Registered after initViews has created the first fragment and paired with the unregister
        // in onDestroy, so the bus stops delivering to this activity once it is destroyed.
        EventBus.getDefault().register(this);
        onClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under the greenrobot EventBus naming convention this handler runs on the main thread, so it
     * can commit fragment transactions directly. Code 52 removes the payment fragment and nulls
     * the field, so the next showPaymentStep builds a fresh LoanFormFragment; other codes do
     * nothing.
     */
    public void onEventMainThread(StatusMessage event) {
        switch (event.getCode()) {
            case 52:
                if (paymentFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(paymentFragment).commit();
                    paymentFragment = null;
                    // Changes only when a payment fragment existed, and nothing in this class sets
                    // it back to 0.
                    stepState = 1;
                }
                break;
        }
    }

    private void onClick() {
        buildersLayout.setOnClickListener(new NextStepClickListener(this));
        houseLayout.setOnClickListener(new NextStepClickListener(this));
        depositLayout.setOnClickListener(new NextStepClickListener(this));
        paymentLayout.setOnClickListener(new NextStepClickListener(this));
        nextButton.setOnClickListener(new NextStepClickListener(this));
    }

    private void initViews() {
        buildersLayout = (LinearLayout) findViewById(R.id.builders);
        houseLayout = (LinearLayout) findViewById(R.id.house);
        depositLayout = (LinearLayout) findViewById(R.id.dingjin);
        paymentLayout = (LinearLayout) findViewById(R.id.kuanxiang);

        rightLayout = findViewById(R.id.rightLInear);
        centerLayout = findViewById(R.id.centerLinear);
        leftLayout = findViewById(R.id.leftLinear);

        stepOneLabel = (TextView) findViewById(R.id.oneText);
        stepOneValue = (TextView) findViewById(R.id.oneTextValue);
        stepTwoLabel = (TextView) findViewById(R.id.twoText);
        stepTwoValue = (TextView) findViewById(R.id.twoTextValue);
        stepThreeLabel = (TextView) findViewById(R.id.threeText);
        stepThreeValue = (TextView) findViewById(R.id.threeTextValue);
        stepFourTextView = (TextView) findViewById(R.id.fourText);
        stepFourValue = (TextView) findViewById(R.id.fourTextValue);
        nextButton = (TextView) findViewById(R.id.nextChoice);
        titleText = (TextView)findViewById(R.id.name);
        titleText.setText("编辑定购单");
        showInitialStep();
    }

    /*
    bianji : true   编辑状态
    bianji : false  添加状态
     */
    private void showInitialStep() {
        // The intent must carry extras because getBoolean is called on them directly; a missing
        // "bianji" reads as false and selects add mode.
        if(getIntent().getExtras().getBoolean("bianji")){
            paymentFragment = new LoanFormFragment();
            paymentFragment.setArguments(getIntent().getExtras());
            currentFragment = paymentFragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.transaddContent, paymentFragment, "fragmentShow").commit();
            nextButton.setText("提交");
            // The payment fragment goes in first through replace, then each show call hides the
            // current fragment and adds the next one. All four fragments end up added with the
            // extras as arguments, and the buyer step is the one left visible, with the button
            // reading 提交.
            showDepositStep();
            showHouseStep();
            showBuilderStep();
        }else {
            Bundle extras = new Bundle();
            extras = getIntent().getExtras();
            // A non-empty "houseinfo" extra creates the house fragment early with the extras as
            // arguments, but does not add it; switchContent adds it later.
            if(extras != null && !TextUtils.isEmpty(extras.getString("houseinfo"))){
                houseFragment = new TransAddHouseFragment();
                houseFragment.setArguments(extras);
            }
            builderFragment = new TransAddBuilderFragment();
            builderFragment.setArguments(getIntent().getExtras());
            currentFragment = builderFragment;
            // replace clears whatever is in the container, so the buyer fragment starts alone;
            // later steps are added next to it and then hidden or shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.transaddContent, builderFragment, "fragmentShow").commit();
            nextButton.setText("下一步");
        }
    }

    final void showBuilderStep() {
        if (builderFragment == null) {
            builderFragment = new TransAddBuilderFragment();
        }
        switchContent(currentFragment, builderFragment);
        show(currentFragment);
    }

    final void showHouseStep() {
        if(getIntent().getExtras().getBoolean("bianji")){
            if (houseFragment == null) {
                houseFragment = new TransAddHouseFragment();
            }
            switchContent(currentFragment, houseFragment);
            show(currentFragment);
        }else {
            //非编辑状态
            if (TextUtils.isEmpty(builderFragment.cardNoEdit.getText().toString())) {
                toast("请输入身份证号码");
            } else if (!IdCardUtils.isIDCard2(builderFragment.cardNoEdit.getText().toString())) {
                toast("身份证号码错误");
            }else if (!TextUtils.isEmpty(address)) {
                if (houseFragment == null) {
                    houseFragment = new TransAddHouseFragment();
                }
                switchContent(currentFragment, houseFragment);
                show(currentFragment);
            } else {
                toast("请输入通讯地址");
            }
        }
    }

    final void showDepositStep() {
        if(getIntent().getExtras().getBoolean("bianji")){
            if (depositFragment == null) {
                depositFragment = new DingJinAddFragment();
            }
            switchContent(currentFragment, depositFragment);
            show(currentFragment);
        }else {
            // Add mode needs a house fragment before the deposit step.
            if (houseFragment == null) {
                toast("请先选择房源");
            }else {
                Bundle extras = new Bundle();
                extras = getIntent().getExtras();
                // With "houseinfo" the house is already known, so only the buyer checks from
                // showHouseStep are repeated; without it, the house counts as chosen only when the
                // house fragment's details layout is visible.
                if(extras != null && !TextUtils.isEmpty(extras.getString("houseinfo"))){
                    if (TextUtils.isEmpty(builderFragment.cardNoEdit.getText().toString())) {
                        toast("请输入身份证号码");
                    } else if (!IdCardUtils.isIDCard2(builderFragment.cardNoEdit.getText().toString())) {
                        toast("身份证号码错误");
                    } else if (TextUtils.isEmpty(address)) {
                        toast("请输入通讯地址");
                    } else {
                        if (depositFragment == null) {
                            depositFragment = new DingJinAddFragment();
                        }
                        switchContent(currentFragment, depositFragment);
                        show(currentFragment);
                    }
                }else {
                    if(houseFragment.houseDetailsLayout.getVisibility() == View.VISIBLE){
                        if (depositFragment == null) {
                            depositFragment = new DingJinAddFragment();
                        }
                        switchContent(currentFragment, depositFragment);
                        show(currentFragment);
                    }else {
                        toast("请先选择房源");
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a house fragment and a deposit fragment exist, the deposit amount is
     * non-empty and the contract date text differs from its placeholder; otherwise it shows a
     * toast for the first rule that fails and returns false.
     */
    public boolean regitDingjin() {
        boolean same = false;
        if (houseFragment == null){
            toast("请先选择房源");
        }else if (depositFragment == null){
            toast("请先选择定金");
        } else if (TextUtils.isEmpty(depositFragment.depositEdit.getText().toString())) {
            toast("请输入定金金额");
        } else if (depositFragment.contractDateText.getText().toString().equals("请选择约定签约日期")) {
            toast("请选择约定签约时间");
        } else {
            same = true;
        }
        return same;
    }

    final void showPaymentStep() {
        if (getIntent().getExtras().getBoolean("bianji") ) {
            if (paymentFragment == null) {
                paymentFragment = new LoanFormFragment();
            }
            switchContent(currentFragment, paymentFragment);
            show(currentFragment);
        } else if (regitDingjin())  {
            if (paymentFragment == null) {
                paymentFragment = new LoanFormFragment();
            }
            switchContent(currentFragment, paymentFragment);
            show(currentFragment);
        }
    }

    /**
     * Walks the first loanSubType entries of the payment fragment's installmentArray, which must
     * hold at least that many, and appends each complete entry to installments. It stops at the
     * first entry whose amount or date is null or empty, shows a toast and returns false, and the
     * entries checked before it stay appended. Example: with loanSubType 2, a complete entry 0 and
     * an entry 1 whose paymentDate is "", entry 0 is appended and false is returned.
     */
    public boolean regitkuanxiang() {
        boolean funder = true;
        for (int i = 0; i < paymentFragment.loanSubType; i++) {
            JSONObject jsonObject = paymentFragment.installmentArray.getJSONObject(i);
            // A missing paymentAmount gets its own message before the general null-or-empty check
            // below.
            if (jsonObject.getString("paymentAmount") == null) {
                toast("请正确输入分期金额和日期");
                funder = false;
                break;
            } else {
                String paymentAmount = jsonObject.getString("paymentAmount");
                String paymentDate = jsonObject.getString("paymentDate");
                if (paymentAmount == null || paymentAmount.equals("") || paymentDate == null || paymentDate.equals("")) {
                    toast("请输入分期金额和日期");
                    funder = false;
                    break;
                } else {
                    installments.add(jsonObject);
                }
            }
        }
        return funder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity returning with request code 3 finishes this wizard with result 1,
        // whatever its resultCode.
        if (requestCode == 3) {
            setResult(1);
            finish();
        }
    }

    /**
     * Restyles all four step markers: the marker whose fragment equals the argument is filled and
     * sets the button text, and the others get the outline style. Markers three and four are
     * outlined only once their fragment exists. The connector layouts are only ever colored here
     * and never reverted, so a connector stays colored after moving back.
     */
    public void show(Fragment fragment) {
        if (fragment != builderFragment) {
            stepOneLabel.setBackgroundResource(R.drawable.red_linear_yuan);
            stepOneLabel.setTextColor(getResources().getColor(R.color.qianhong));
            stepOneValue.setTextColor(getResources().getColor(R.color.qianheiT));
        } else {
            if(getIntent().getExtras().getBoolean("bianji")){
                nextButton.setText("提交");
            }else {
                nextButton.setText("下一步");
            }
            rightLayout.setBackgroundResource(R.color.qianhong);
            stepOneLabel.setBackgroundResource(R.drawable.red_yuan);
            stepOneLabel.setTextColor(getResources().getColor(R.color.white));
            stepOneValue.setTextColor(getResources().getColor(R.color.qianhong));
        }
        if (fragment != houseFragment) {
            stepTwoLabel.setBackgroundResource(R.drawable.red_linear_yuan);
            stepTwoLabel.setTextColor(getResources().getColor(R.color.qianhong));
            stepTwoValue.setTextColor(getResources().getColor(R.color.qianheiT));
        } else {
            if(getIntent().getExtras().getBoolean("bianji")){
                nextButton.setText("提交");
            }else {
                nextButton.setText("下一步");
            }
            centerLayout.setBackgroundResource(R.color.qianhong);
            stepTwoLabel.setBackgroundResource(R.drawable.red_yuan);
            stepTwoLabel.setTextColor(getResources().getColor(R.color.white));
            stepTwoValue.setTextColor(getResources().getColor(R.color.qianhong));
        }
        if (fragment != depositFragment) {
            if (depositFragment != null) {
                stepThreeLabel.setBackgroundResource(R.drawable.red_linear_yuan);
                stepThreeLabel.setTextColor(getResources().getColor(R.color.qianhong));
                stepThreeValue.setTextColor(getResources().getColor(R.color.qianheiT));
            }
        } else {
            if(getIntent().getExtras().getBoolean("bianji")){
                nextButton.setText("提交");
            }else {
                nextButton.setText("下一步");
            }
            leftLayout.setBackgroundResource(R.color.qianhong);
            stepThreeLabel.setBackgroundResource(R.drawable.red_yuan);
            stepThreeLabel.setTextColor(getResources().getColor(R.color.white));
            stepThreeValue.setTextColor(getResources().getColor(R.color.qianhong));
        }
        if (fragment != paymentFragment) {
            if (paymentFragment != null) {
                stepFourTextView.setBackgroundResource(R.drawable.red_linear_yuan);
                stepFourTextView.setTextColor(getResources().getColor(R.color.qianhong));
                stepFourValue.setTextColor(getResources().getColor(R.color.qianheiT));
            }
        } else {
            // The payment step always reads 提交, in either mode.
            nextButton.setText("提交");
            // The deposit and payment steps both color leftLayout.
            leftLayout.setBackgroundResource(R.color.qianhong);
            stepFourTextView.setBackgroundResource(R.drawable.red_yuan);
            stepFourTextView.setTextColor(getResources().getColor(R.color.white));
            stepFourValue.setTextColor(getResources().getColor(R.color.qianhong));
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Switching to the fragment already shown does nothing.
        if (from != to) {
            currentFragment = to;
            if (!to.isAdded()) {    // 先判断是否被add过
                // 隐藏当前的fragment, add下一个到Activity中
                if(getIntent().getExtras().getBoolean("bianji")){
                    // Arguments are set only before a fragment's first add, and only in edit mode
                    // while stepState is not 1, that is, before an event 52 has removed the
                    // payment fragment.
                    if (stepState != 1) {
                        to.setArguments(getIntent().getExtras());
                    }
                }
                // Every fragment is added under the same tag "fragmentShow", so the tag does not
                // tell the steps apart; hiding instead of removing keeps what each step has
                // entered.
                getSupportFragmentManager().beginTransaction().hide(from).add(R.id.transaddContent, to, "fragmentShow").commit();
            } else {
                // 隐藏当前的fragment, 显示下一个
                getSupportFragmentManager().beginTransaction().hide(from).show(to).commit();
            }
        }
    }

    @Override
    public void getAddress(String address) {
        this.address = address;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing at once; both dialog listeners receive
        // this activity.
        new AlertDialog.Builder(this).setMessage("您确定要放弃此次编辑吗？").setPositiveButton("确定", new ExitDingGouListener(this)).setNegativeButton("取消", new DingGouCancelListener(this)).show();
    }
}
