/*
 * Loads one payment plan by the "planid" intent extra, lets the user switch it between a loan,
 * instalments or a single payment, and posts the change back to the server. onCreate runs
 * initViews, then loadCapital, then onclick. initViews must come first because it finds every view
 * and reads the extras that loadCapital uses to build its URL. The GET result goes to
 * ChangeFuKuanDetailHandler. Listener and watcher objects built with this activity react to user
 * input. regitKuanXiang and sendData both branch on the shared fields paymentType, loanSubType,
 * installmentCount, installments, totalAmount and unpaidAmount, and neither method reassigns them.
 * sendData repeats the same checks before it builds the POST, so a failed check stops the request.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentAddAdapter;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity 款项变更
 */
public class ChangeFuKuanActivity extends BaseActivity{
    /**
     * paymentType picks the switch branch: 0 is a loan, 1 is instalments, 2 is a single payment.
     * loanSubType is only read when paymentType is 0. installmentCount bounds how many entries of
     * installments are read.
     */
    public int paymentType,  loanSubType, installmentCount;
    
    /**
     * The amount that the instalment total and the single payment must equal. The loan branches
     * check against unpaidAmount instead.
     */
    public double totalAmount = 0 ;
    /**
     * The loan branches require their loan amounts to add up to this value, not to totalAmount.
     */
    double unpaidAmount = 0;
    /**
     * Sent unchanged as the loanWay parameter for every loan submission. No method in this class
     * changes it.
     */
    public String loanWay = "Group";
    
    RelativeLayout loadLayout, buyer1Layout, buyer2Layout, buyer3Layout; 
    private RelativeLayout bank1Layout, bank2Layout, fundDateLayout,  loanLayout1, loanLayout2; 
    private LinearLayout bankChoiceLayout, providentChoiceLayout, loanTypeLayout, loanToAccountLayout,fundToAccountLayout, installmentTotalLayout, onceTimeLayout;
    LinearLayout onceLayout, revokeLayout, installmentLayout, loanLayout, channelLayout,  commercialLoanLayout, providentLoanLayout;
    ScrollView scrollView;
    ListView installmentListView;
    InstallmentAddAdapter installmentAdapter;
    
    TextView customerNameText, contractNumberText, houseNumberText, totalMoneyText, discountText, contractPriceText, paidAmountText, toPayAmountText, 
            buyer1NameText, buyer2NameText, buyer3NameText, unitNumber1Text, unitNumber2Text, unitNumber3Text,  channelText, fundDateText, loanTypeText, onceTimeText, fundToAccountDateText, loanToAccountDateText,
            cancelBookingText;
    private TextView providentFundText, bankText, installmentTotalText;
    EditText fundAmountEdit, loanCommercialEdit, instalmentNumberEdit, instalmentTotalEdit, paymentAmountEdit, downPaymentEdit;
    OptionsPopupWindow optionsPicker;

    /**
     * Each entry is read through its "paymentAmount" and "paymentDate" keys. Indexes 0 to
     * installmentCount - 1 must exist.
     */
    public JSONArray installments;
    JSONObject pendingObject;
    JSONArray pendingArray;
    private int pendingIndex =0;
    /**
     * loanTypes lists loan, instalments and one-off, matching the paymentType case numbers.
     * loanKinds lists combined, commercial and provident-fund loans, matching the loanSubType case
     * numbers.
     */
    ArrayList<String> loanTypes,loanKinds;
    /**
     * Set in initViews from the launching intent. loadCapital and sendData read "planid" from it,
     * so the intent must carry extras.
     */
    Bundle extras;
    /**
     * Order matters: initViews fills the view fields and extras before loadCapital and onclick
     * dereference them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_fu_kuan);
        initViews();
        loadCapital();
        onclick();
    }
    /**
     * Sets the list's layout height to the sum of every row's measured height plus the dividers
     * between rows. The list then shows all rows inside the scroll view instead of scrolling on
     * its own. For example, three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px. A
     * list without an adapter is left unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
         ListAdapter listAdapter = listView.getAdapter();
         if (listAdapter == null) {
              return; 
          } int totalHeight = 0;
              // Each row is built fresh with no recycled view. measure(0, 0) passes an unspecified
              // measure spec in both directions, so each row reports its natural size.
              for (int i = 0, len = listAdapter.getCount();i<len;i++) { 
                     // listAdapter.getCount()返回数据项的数目
                 View listItem = listAdapter.getView(i, null, listView);
                 // 计算子项View 的宽高
                 listItem.measure(0, 0);
                 // 统计所有子项的总高度
                  totalHeight += listItem.getMeasuredHeight(); }
             ViewGroup.LayoutParams params = listView.getLayoutParams();
                  // Dividers sit only between rows, so there is one fewer divider than there are
                  // items.
                  params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
                  // listView.getDividerHeight()获取子项间分隔符占用的高度
                 // params.height最后得到整个ListView完整显示需要的高度
                  listView.setLayoutParams(params);
    }
    /**
     * Attaches the pickers, the date fields, the instalment-count watcher and the submit handler.
     * It must run after initViews, or these fields are still null.
     */
    private void onclick(){
        channelLayout.setOnClickListener(new CapitalTypePickerListener(this));
        loanTypeLayout.setOnClickListener(new OptionsPickerOpenListener(this));
        onceTimeLayout.setOnClickListener(new OnceTimeClickListener(this));
        fundToAccountLayout.setOnClickListener(new FundToAccountDateClickListener(this)); 
        loanToAccountLayout.setOnClickListener(new LoanToAccountDateClickListener(this)); 
        fundDateLayout.setOnClickListener(new FundDateClickListener(this));
        instalmentNumberEdit.addTextChangedListener(new QuantityTextWatcher(this));
        cancelBookingText.setOnClickListener(new SubmitOnClickListener(this));
        
    }
    /**
     * Binds every view, fixes the initial visibility, seeds the date fields with today's date and
     * builds the picker option lists.
     */
    private void initViews() {
        loadLayout = (RelativeLayout) findViewById(R.id.loadRel);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        // The form starts hidden behind the loading layout.
        scrollView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        instalmentTotalEdit = (EditText) findViewById(R.id.instalment_TotalAmount);
        // The instalment total cannot be typed in. The same holds for fundAmountEdit and
        // paymentAmountEdit below, so their values are only set from code.
        instalmentTotalEdit.setEnabled(false);
        instalmentTotalEdit.setFocusableInTouchMode(false);
        cancelBookingText = (TextView) findViewById(R.id.tuiYuYue);
        customerNameText = (TextView) findViewById(R.id.customername);
        contractNumberText = (TextView) findViewById(R.id.number);
        buyer1NameText = (TextView) findViewById(R.id.maishouren1);
        buyer2NameText = (TextView) findViewById(R.id.maishouren2);
        buyer3NameText = (TextView) findViewById(R.id.maishouren3);
        unitNumber1Text = (TextView) findViewById(R.id.num1);
        unitNumber2Text = (TextView) findViewById(R.id.num2);
        unitNumber3Text = (TextView) findViewById(R.id.num3);
        houseNumberText = (TextView) findViewById(R.id.fanghao);
        totalMoneyText = (TextView) findViewById(R.id.money);
        discountText = (TextView) findViewById(R.id.youhui);
        contractPriceText = (TextView) findViewById(R.id.qianyueprice);
        paidAmountText = (TextView) findViewById(R.id.payed);
        channelLayout = (LinearLayout) findViewById(R.id.channelLinear);
        channelText = (TextView) findViewById(R.id.channel);
        toPayAmountText = (TextView) findViewById(R.id.topay);
        buyer1Layout = (RelativeLayout) findViewById(R.id.buyer1);
        buyer2Layout = (RelativeLayout) findViewById(R.id.buyer2);
        buyer3Layout = (RelativeLayout) findViewById(R.id.buyer3);
        buyer1Layout.setVisibility(View.VISIBLE); 
        buyer2Layout.setVisibility(View.VISIBLE); 
        buyer3Layout.setVisibility(View.VISIBLE); 
        fundDateText = (TextView) findViewById(R.id.shoufudate);
        fundDateLayout = (RelativeLayout) findViewById(R.id.shoufudateRel);
        fundAmountEdit = (EditText) findViewById(R.id.fundAmount);
        fundAmountEdit.setEnabled(false);
        fundAmountEdit.setFocusableInTouchMode(false);
        loanCommercialEdit = (EditText) findViewById(R.id.loanCommercialAmount);
        downPaymentEdit = (EditText) findViewById(R.id.downPayment);
        loanTypeLayout = (LinearLayout) findViewById(R.id.daikuanfangshi);
        loanTypeText = (TextView) findViewById(R.id.daikuanText);
        commercialLoanLayout = (LinearLayout) findViewById(R.id.shangyedaikuan);
        providentLoanLayout = (LinearLayout) findViewById(R.id.gongjijindaikuan);
        bankChoiceLayout  = (LinearLayout) findViewById(R.id.choiceYingHang);
        bankText = (TextView) findViewById(R.id.yinghangtext);
        loanCommercialEdit = (EditText) findViewById(R.id.loanCommercialAmount);
        loanToAccountLayout = (LinearLayout) findViewById(R.id.loanToAccountDate);
        loanToAccountDateText = (TextView) findViewById(R.id.loanToAccountDateValue);
        providentChoiceLayout = (LinearLayout) findViewById(R.id.choiceGongJiJin);
        providentFundText = (TextView) findViewById(R.id.gongjijintext);
        loanLayout1 = (RelativeLayout) findViewById(R.id.daikuan1);
        loanLayout2 = (RelativeLayout) findViewById(R.id.daikuan2);
        fundAmountEdit= (EditText) findViewById(R.id.fundAmount);
        fundToAccountLayout = (LinearLayout) findViewById(R.id.fundToAccountDate);
        fundToAccountDateText = (TextView) findViewById(R.id.fundToAccountDateValue);
        loanLayout = (LinearLayout) findViewById(R.id.daikuang);
        installmentLayout = (LinearLayout) findViewById(R.id.fenqi);
        onceLayout = (LinearLayout) findViewById(R.id.yicixing);
        installmentTotalLayout = (LinearLayout) findViewById(R.id.fenqitotal);
        installmentTotalText = (TextView) findViewById(R.id.fqtotalmoney);
        instalmentNumberEdit = (EditText) findViewById(R.id.instalment_number);
        installmentListView = (ListView) findViewById(R.id.addfenqilist);
        revokeLayout = (LinearLayout) findViewById(R.id.chexiao);
        revokeLayout.setVisibility(View.GONE);
        paymentAmountEdit = (EditText) findViewById(R.id.paymentAmount);
        paymentAmountEdit.setEnabled(false);
        paymentAmountEdit.setFocusableInTouchMode(false);
        onceTimeLayout = (LinearLayout) findViewById(R.id.yicixingtime);
        onceTimeText = (TextView) findViewById(R.id.yicixingtimeText);
        String currentDate = getdate();
        // All four date fields start at today's date in yyyy-MM-dd form. sendData posts these
        // texts unchanged, unless a date picker has replaced them.
        onceTimeText.setText(currentDate); fundToAccountDateText.setText(currentDate); loanToAccountDateText.setText(currentDate); fundDateText.setText(currentDate); 
        loanLayout1.setVisibility(View.GONE);
        loanLayout2.setVisibility(View.GONE);
        bank1Layout = (RelativeLayout) findViewById(R.id.bank1);
        bank2Layout = (RelativeLayout) findViewById(R.id.bank2);
        bank1Layout.setVisibility(View.GONE);
        bank2Layout.setVisibility(View.GONE); 
        // The list order is significant because the position matches the case numbers used for
        // paymentType and loanSubType.
        loanTypes = new ArrayList<String>();
        loanTypes.add("贷款"); loanTypes.add("分期");loanTypes.add("一次性");
        loanKinds = new ArrayList<String>();
        loanKinds.add("组合贷款"); loanKinds.add("商业贷款");loanKinds.add("公积金贷款");
        // Read here rather than in loadCapital, so loadCapital must run after initViews.
        extras = getIntent().getExtras();
        // Watchers on the down-payment and commercial-loan fields. The fund amount field is
        // disabled for typing, so it only changes from code.
        downPaymentEdit.addTextChangedListener(new AmountTextWatcher2(this));
        loanCommercialEdit.addTextChangedListener(new AmountTextWatcher(this));
    }
    
    
    /**
     * Sends an authenticated GET for the plan and returns at once. ChangeFuKuanDetailHandler
     * handles the response asynchronously.
     */
    private void loadCapital() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        // The plan id is appended directly to the base URL held in the string resource.
        String url = getResources().getString(R.string.GETCapital)+extras.getString("planid");
        client.get(url, null, new ChangeFuKuanDetailHandler(this));
    }

    /**
     * Checks the current form without sending anything. On the first failing rule it shows a toast
     * and returns false. The rules depend on paymentType and, for loans, on loanSubType. Any
     * paymentType or loan sub-type outside 0 to 2 passes unchecked.
     */
    public boolean regitKuanXiang() {
        switch (paymentType) {
            case 0:// 贷款
                // Every loan variant needs a down payment, but the down payment is not part of the
                // sum checked below.
                if (TextUtils.isEmpty(downPaymentEdit.getText().toString())) {
                    Toast.makeText(ChangeFuKuanActivity.this, "请输入首付金额", 100).show();
                    return false;
                }
                // 0 is a combined loan, 1 a commercial loan only, 2 a provident-fund loan only.
                switch (loanSubType) {
                case 0:
                    if (TextUtils.isEmpty(loanCommercialEdit.getText().toString())) {
                        Toast.makeText(ChangeFuKuanActivity.this, "请输入商贷金额", 100).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(fundAmountEdit.getText().toString())) {
                        Toast.makeText(ChangeFuKuanActivity.this, "请输入公积金金额", 100).show();
                        return false;
                    }
                    // The commercial and fund amounts must add up exactly to unpaidAmount. For
                    // example, with unpaid 500000, entries of 300000 and 200000 give a sum of
                    // 500000, compare returns 0 and the check passes. With 300000 and 150000 the
                    // check fails with the mismatch toast.
                    if ( NumberUtils.compare(
                            unpaidAmount,
                            NumberUtils.add(doubleValue(loanCommercialEdit.getText()
                                            .toString()), doubleValue(fundAmountEdit
                                            .getText().toString()))) != 0) {
                        Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100).show();
                        return false;
                     }
                    System.out.println("downPayment" +downPaymentEdit.getText().toString());
                        System.out.println("loanCommercialAmount:"+ loanCommercialEdit.getText().toString());
                        System.out.println("fundAmount"+ fundAmountEdit.getText().toString());
                    return true;
                // A commercial-only loan: the commercial amount alone must equal unpaidAmount.
                case 1:
                    if (TextUtils.isEmpty(loanCommercialEdit.getText().toString())) {
                        Toast.makeText(ChangeFuKuanActivity.this, "请输入商贷金额", 100).show();
                        return false;
                        }
                    if ( NumberUtils.compare(
                                unpaidAmount,doubleValue(loanCommercialEdit.getText()
                             .toString())) != 0) {
                            Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100).show();
                            return false;
                        }
                        return true;
                // A fund-only loan: the fund amount alone must equal unpaidAmount.
                case 2:
                    if (TextUtils.isEmpty(fundAmountEdit.getText().toString())) {
                        Toast.makeText(ChangeFuKuanActivity.this, "请输入公积金金额", 100).show();
                        return false;
                    }
                    if ( NumberUtils.compare(
                            unpaidAmount,doubleValue(fundAmountEdit
                                            .getText().toString())) != 0) {
                        Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100).show();
                        return false;
                     }
                    return true;
                default:
                    return true; 
                    }
                
            case 1:
                // 分期
                System.out.println("jsonarray____"+ installments);
                // Sums the instalment amounts. Entries whose paymentAmount is null are skipped,
                // neither checked nor added.
                double sum1 = 0;
                for (int j=0;j<installmentCount;j++) {
                    JSONObject json =installments.getJSONObject(j);
                    if(json.getString("paymentAmount")==null){
                        
                    }else{ 
                        String paymentAmountstr =json.getString("paymentAmount");
                        String paymentDate =json.getString("paymentDate");
                        // An amount that is present must be non-empty and needs a real date. The
                        // placeholder text means no date was picked.
                        if (paymentAmountstr==null ||paymentAmountstr.equals("")  || paymentDate==null|| paymentDate.equals("请选择日期")) {
                            toast("请正确输入分期金额和日期");
                            return false;
                        }else{
                            
                        }
                        sum1 = NumberUtils.add(sum1, doubleValue(paymentAmountstr));
                    }
                }
                // Two checks must both pass: totalAmount equals the instalment total field, and
                // the summed entries equal that field too. For example, totalAmount 100000 with
                // entries of 60000 and 40000 and a total field of 100000 passes both.
                if (NumberUtils.compare(
                        totalAmount,
                        doubleValue(instalmentTotalEdit
                                .getText().toString())) != 0) {
                    Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100)
                            .show();
                    return false;
                }else{
                    if ( NumberUtils.compare(
                            sum1,
                            doubleValue(instalmentTotalEdit
                                    .getText().toString())) != 0) {
                        Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100)
                                .show();
                        return false;
                    }else{
                        return true;
                    }
                }
            case 2:
                // 一次性
                if (TextUtils.isEmpty(paymentAmountEdit.getText().toString())) {
                    Toast.makeText(ChangeFuKuanActivity.this, "请输入付款金额",
                            100).show();
                    return false;
                }
                // A single payment must equal totalAmount exactly.
                if (NumberUtils.compare(
                        doubleValue(paymentAmountEdit.getText().toString()),totalAmount) != 0) {
                    Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等",
                            100).show();
                    return false;
                }else{
                    return true;
                }
            default:
                return true;
        }
    }
    
    /**
     * Builds and posts the change request. It repeats the checks of regitKuanXiang and returns
     * without sending if any fails. The parameters sent depend on paymentType and, for loans, on
     * loanSubType.
     */
    public void sendData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.ModifyPaymentMethod);
        RequestParams params = new RequestParams();
        // Sent with every request, whatever payment type is chosen.
        params.put("planId", extras.getString("planid"));
        params.put("platform", "ANDROID");
        params.put("projectId", app.getProject().getProjectid());
        extras.getString("capitialType");
        // A paymentType outside 0 to 2 sends only the three common parameters.
        switch (paymentType) {
        case 0:// 贷款
            if (TextUtils.isEmpty(downPaymentEdit.getText().toString())) {
                Toast.makeText(ChangeFuKuanActivity.this, "请输入首付金额", 100).show();
                return;
            } 
            // Down payment and loanWay are sent for every loan sub-type. A sub-type outside 0 to 2
            // adds nothing more.
            params.put("paymentMethod", "Mortgage");
            params.put("downPayment", downPaymentEdit.getText().toString()); 
            params.put("loanWay", loanWay);
            switch (loanSubType) {
            case 0:
                if (TextUtils.isEmpty(loanCommercialEdit.getText().toString())) {
                    Toast.makeText(ChangeFuKuanActivity.this, "请输入商贷金额", 100).show();
                    return;
                }
                if (TextUtils.isEmpty(fundAmountEdit.getText().toString())) {
                    Toast.makeText(ChangeFuKuanActivity.this, "请输入公积金金额", 100).show();
                    return;
                }
                if ( NumberUtils.compare(
                        unpaidAmount,
                        NumberUtils.add(doubleValue(loanCommercialEdit.getText()
                                        .toString()), doubleValue(fundAmountEdit
                                        .getText().toString()))) != 0) {
                    Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100).show();
                    return;
                 }
                // A combined loan sends both amounts, each with its own to-account date.
                params.put("loanCommercialAmount", loanCommercialEdit.getText().toString());
                params.put("loanToAccountDate", loanToAccountDateText.getText().toString());
                params.put("fundAmount", fundAmountEdit.getText().toString());
                params.put("fundToAccountDate", fundToAccountDateText.getText().toString());
                System.out.println("downPayment" +downPaymentEdit.getText().toString());
                    System.out.println("loanCommercialAmount:"+ loanCommercialEdit.getText().toString());
                    System.out.println("fundAmount"+ fundAmountEdit.getText().toString());
                break;
            case 1:
                if (TextUtils.isEmpty(loanCommercialEdit.getText().toString())) {
                    Toast.makeText(ChangeFuKuanActivity.this, "请输入商贷金额", 100).show();
                    return;
                    }
                if ( NumberUtils.compare(
                            unpaidAmount,doubleValue(loanCommercialEdit.getText()
                         .toString())) != 0) {
                        Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100).show();
                        return;
                    }
                params.put("loanCommercialAmount", loanCommercialEdit.getText().toString());
                params.put("loanToAccountDate", loanToAccountDateText.getText().toString()); 
                break;
            case 2:
                if (TextUtils.isEmpty(fundAmountEdit.getText().toString())) {
                    Toast.makeText(ChangeFuKuanActivity.this, "请输入公积金金额", 100).show();
                    return;
                }
                if ( NumberUtils.compare(
                        unpaidAmount,doubleValue(fundAmountEdit
                                        .getText().toString())) != 0) {
                    Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100).show();
                    return;
                 }
                params.put("fundAmount", fundAmountEdit.getText().toString());
                params.put("fundToAccountDate", fundToAccountDateText.getText().toString());
                break;
            }
            break;
        case 1:
            // 分期
            params.put("paymentMethod", "Instalment");
            System.out.println("jsonarray____"+ installments);
            JSONArray array = new JSONArray();
            double sum = 0;
            // Copies the first installmentCount entries into the request array. Entries with a
            // null paymentAmount are still copied but add nothing to the sum.
            for (int j=0;j<installmentCount;j++) {
                JSONObject json =installments.getJSONObject(j);
                if(json.getString("paymentAmount")==null){
                }else{
                    sum = NumberUtils.add(sum,  doubleValue(json.getString("paymentAmount")));
                    String paymentAmountstr =json.getString("paymentAmount");
                    String paymentDate =json.getString("paymentDate");
                    // The sum has already been updated before this check, but returning here sends
                    // nothing, so the partial sum is discarded.
                    if (paymentAmountstr==null ||paymentAmountstr.equals("") || paymentDate==null|| paymentDate.equals("请选择日期")) {
                        toast("请正确输入分期金额和日期");
                        return;
                    }else{
                    }
                }
                array.add(json);
            }
            System.out.println("array____"+ array +"____sum__"+sum);
            // Unlike regitKuanXiang, this branch only compares the sum with the total field, not
            // with totalAmount.
            if (NumberUtils.compare( sum,doubleValue(instalmentTotalEdit
                                .getText().toString())) != 0) {
                    Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等", 100)
                            .show();
                    return;
                }
            // The instalments travel as a single JSON string parameter, not as separate fields.
            params.put("instalments", array.toJSONString());
            break;
        case 2:
            // 一次性 
            if (TextUtils.isEmpty(paymentAmountEdit.getText().toString())) {
                Toast.makeText(ChangeFuKuanActivity.this, "请输入付款金额",
                        100).show();
                return;
            }
            // The typed single payment must equal totalAmount before any parameter for this branch
            // is added.
            if (NumberUtils.compare(
                    totalAmount,doubleValue(paymentAmountEdit.getText().toString())) != 0) {
                Toast.makeText(ChangeFuKuanActivity.this, "输入金额总和与未付款金额不相等",
                        100).show();
                return;
            }
            // The payment date is whatever text the one-off date field holds, today's date unless
            // a date was picked.
            params.put("paymentMethod", "Once_Paid");
            params.put("paymentAmount", paymentAmountEdit.getText().toString());
            params.put("paymentDate", onceTimeText.getText().toString());
            break;
        }
        // Reached only when every check in the chosen branch passed. ChangeFuKuanSaveHandler
        // receives the response.
        client.post(app, url, params, new ChangeFuKuanSaveHandler(this));
    }
    /**
     * 获取当前的时间
     */
    public String getdate(){
        // Returns today's date as year-month-day, with month and day padded to two digits.
        String cdate=null;  
        Calendar mCalendar = Calendar.getInstance();   
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added. For the third month and fifth day the result
        // ends in -03-05.
        String month = (mCalendar.get(Calendar.MONTH)+1) + "";
        String day = (mCalendar.get(Calendar.DATE)) + "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (month.length() < 2) month = "0" + month;
        if (day.length() < 2) day = "0" + day;
        cdate =  year + "-" +
            month + "-" +
            day + "";
        return cdate;
    }
    
    /**
     * 时间选择器
     */
    public void timepicker(TextView textView){
        // Opens the date dialog preset to today. The picked date goes through DatePickedListener
        // to the given text view.
        Calendar mCalendar = Calendar.getInstance();
        // The month is passed exactly as Calendar returns it, counting from 0.
        NoStopDatePickerDialog2 dateDialog = new NoStopDatePickerDialog2(this,
                new DatePickedListener(this,textView),
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }
    /**
     * Replaces the default back behaviour with a confirmation dialog. super.onBackPressed is not
     * called, so back alone does not close the screen. Only the dialog buttons' listeners act on
     * it.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage("您确定要放弃此次编辑吗？")
                .setPositiveButton("确定", new FinishOnClickListener(this))
                .setNegativeButton("取消", new DismissOnClickListener(this)).show();
    }
}
