/*
 * Fills ApprovalToAccountActivity from the JSON body of an HTTP reply, writing straight into that
 * activity's views and fields. On success the body is parsed into activity.responseJson. A
 * top-level "msg" key sends it to a toast and nothing else happens. Otherwise, in order: statusStr
 * together with the requestType extra picks which of caozuoLayout, remarkEdit, resultRelLayout,
 * beizhuText and shengheLayout show; the common customer and amount fields are filled; the buyers
 * array fills layoutB1 to layoutB3; and capitalTypeStr picks one schedule block to fill. All of
 * this filling sits in one try block, whose catch ends it silently, and
 * activity.bindClickListeners runs afterwards. On network failure a toast is shown and the
 * loading, caozuoLayout and content views are hidden.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 获取审批申请详情
 */
class ApprovalDetailHandler2 extends AsyncHttpResponseHandler {
    /**
     * The activity this handler fills. Every view and field read or written below belongs to it,
     * including responseJson and intentExtras. Its view fields must be set before a reply arrives,
     * because the first setVisibility calls sit outside the try block and would throw on null.
     */
    final ApprovalToAccountActivity activity;

    ApprovalDetailHandler2(ApprovalToAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Needed because Resources.getColor(int), used below for every red text, is deprecated on
     * newer Android API levels.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The raw body goes to standard output before parsing. Both this line and the parse decode
        // the bytes with the platform default charset.
        System.out.println(new String(responseBody));
        // The parsed object is kept on the activity as responseJson, not in a local, so the
        // activity can still read it after this callback. A body that does not parse as a JSON
        // object fails here or at the containsKey check, since neither line is inside the try.
        activity.responseJson = JSON.parseObject(new String(responseBody));

        // A top-level "msg" key sends the reply to the toast at the end, whatever other keys it
        // holds. Any object without that key is treated as a detail record.
        if (!activity.responseJson.containsKey("msg")) {
            // Content and caozuoLayout are shown and loadLayout is hidden before filling starts,
            // so they keep these states even if filling stops partway.
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.caozuoLayout.setVisibility(View.VISIBLE);
            activity.loadLayout.setVisibility(View.GONE);
            // Several kinds of input throw inside this try: a missing requestType or statusStr, a
            // missing nested object, an empty mortgage plan, or a date shorter than ten
            // characters. The catch then ends the filling at that point with no message, and views
            // set before it keep their new values. The first test must stay ahead of the others:
            // an "application" request in "审核中" hides caozuoLayout, remarkEdit, resultRelLayout
            // and beizhuLayout and shows shengheLayout, but the third branch below also matches
            // "审核中" and would take this case if the order changed.
            try {
                // 到账申请
                if (activity.intentExtras.getString("requestType").equals("application") && activity.responseJson.getString("statusStr").equals("审核中")) {
                    //可以进行同意和不同意操作
                    activity.caozuoLayout.setVisibility(View.GONE);
                    activity.remarkEdit.setVisibility(View.GONE);
                    activity.resultRelLayout.setVisibility(View.GONE);
                    activity.beizhuLayout.setVisibility(View.GONE);
                    activity.shengheLayout.setVisibility(View.VISIBLE);
                    activity.resultShText.setText(activity.responseJson.getString("statusStr"));

                } else if (activity.responseJson.getString("statusStr").equals("已通过")
                        || activity.responseJson.getString("statusStr").equals("未通过")) {
                    // 已审批,不能再进行任何操作
                    activity.caozuoLayout.setVisibility(View.GONE);
                    // Reached for "已通过" or "未通过" with any requestType. caozuoLayout stays hidden,
                    // resultText shows the status, and remarkEdit is swapped for beizhuText.
                    activity.resultRelLayout.setVisibility(View.VISIBLE);
                    // 设置显示审批结果
                    activity.resultText.setText(activity.responseJson.getString("statusStr"));
                    activity.remarkEdit.setVisibility(View.GONE);
                    activity.beizhuText.setVisibility(View.VISIBLE);
                    // approveRemark is written only when present, so without it beizhuText keeps
                    // whatever text it had. An absent application object makes this call throw,
                    // which ends the filling.
                    if (activity.responseJson.getJSONObject("application").getString("approveRemark") != null){
                        activity.beizhuText.setText(activity.responseJson.getJSONObject("application").getString("approveRemark"));
                    }
                } else if (activity.responseJson.getString("statusStr").equals("审核中")) {
                    // A "审核中" record whose requestType is not "application" gets caozuoLayout and
                    // remarkEdit, and no resultRelLayout. A statusStr matching none of the three
                    // branches leaves these views as they were.
                    activity.caozuoLayout.setVisibility(View.VISIBLE);
                    activity.resultRelLayout.setVisibility(View.GONE);
                    activity.remarkEdit.setVisibility(View.VISIBLE);
                    activity.beizhuText.setVisibility(View.GONE);
                }
                // These fields are filled for every capitalTypeStr. fastjson's getString returns
                // null for a missing key, and Java string joining turns that into the text "null",
                // so a missing houseTotalPrice shows as "null元". The "预约金" case below overwrites
                // payedText and toPayText.
                activity.channelText.setText(activity.responseJson.getString("capitalTypeStr"));
                // name is followed directly by call, with no separator between them.
                activity.customerText.setText(activity.responseJson.getString("name")+activity.responseJson.getString("call"));
                activity.tel1Text.setText(activity.responseJson.getString("phoneNo1"));
                activity.fanghaoText.setText(activity.responseJson.getString("houseDec"));
                activity.totalMoneyText.setText(activity.responseJson.getString("houseTotalPrice")+ "元");
                activity.youhuiText.setText(activity.responseJson.getString("discountAmount")+ "元");
                activity.qianyuePriceText.setText(activity.responseJson.getString("transactiontPrice")+ "元");
                activity.payedText.setText(activity.responseJson.getString("toAccountAmount")+ "元");
                activity.toPayText.setText(activity.responseJson.getString("unToAccountAmount")+ "元");

                //--------------------------------根据付款方式进行B信息--B类型人员的展示------------------------------
                //非预约金情况下才需要展示B人员信息。所以在预约金有人员信息也不会展示
                if (!activity.responseJson.getString("capitalTypeStr").equals("预约金")){
                    // The buyers block runs only when capitalTypeStr is not "预约金", and that case
                    // hides layoutB1 to layoutB3 further down anyway. A null capitalTypeStr throws
                    // on the equals above. An absent buyers array skips the block and leaves every
                    // buyer view untouched.
                    JSONArray jsonArray     = activity.responseJson.getJSONArray("buyers");
                    if (jsonArray != null) {
                        //循环拿到B类型数据
                        JSONObject objB = new JSONObject();
                        // Buyers fill rows by position. Each buyer's tel goes to the phone view
                        // one place further on, because tel1Text already holds phoneNo1: buyer 1
                        // goes to buyer1Text and tel2Text, buyer 2 to buyer2Text and tel3Text, and
                        // buyer 3 to buyer3Text and tel4Text. Sizes 1 and 2 hide the unused
                        // layouts but never set layoutB1 or layoutB2 visible, so those keep their
                        // current visibility.
                        switch (jsonArray.size()) {
                            case 1://只有一条B类型数据，其余B布局隐藏
                                //拿到B数据信息
                                objB = jsonArray.getJSONObject(0);
                                //布局隐藏
                                activity.layoutB2.setVisibility(View.GONE);
                                activity.layoutB3.setVisibility(View.GONE);
                                //设置数据
                                activity.buyer1Text.setText(objB.getString("name")+objB.getString("call"));
                                //Tel放到第二个B那里去
                                if (objB.getString("tel") != null){
                                    activity.tel2Text.setText(objB.getString("tel"));
                                }else {
                                    // A missing tel shows "无" instead of an empty view. Sizes 1
                                    // and 2 apply this fallback to each phone; size 3 writes each
                                    // tel as it is.
                                    activity.tel2Text.setText("无");
                                }
                                break;
                            case 2://B1B2有数据，

                                //拿到第一条数据
                                objB = jsonArray.getJSONObject(0);
                                //拿到第幺条的名称  姓别
                                activity.buyer1Text.setText(objB.getString("name")+objB.getString("call"));
                                //拿到第一条的电话
                                if (objB.getString("tel") != null){
                                    activity.tel2Text.setText(objB.getString("tel"));
                                }else {
                                    activity.tel2Text.setText("无");
                                }
                                //拿到第二条数据
                                objB = jsonArray.getJSONObject(1);
                                //拿到第二条的名称  姓别
                                activity.buyer2Text.setText(objB.getString("name")+objB.getString("call"));
                                //拿到第二条的电话
                                if (objB.getString("tel") != null){
                                    activity.tel3Text.setText(objB.getString("tel"));
                                }else {
                                    activity.tel3Text.setText("无");
                                }
                                //隐藏B布局
                                // The unused third buyer layout is hidden after the two buyers are written.
                                activity.layoutB3.setVisibility(View.GONE);
                                break;
                            case 3://都有数据
                                //拿到第一条数据
                                objB = jsonArray.getJSONObject(0);
                                //拿到第幺条的名称  姓别
                                activity.buyer1Text.setText(objB.getString("name")+objB.getString("call"));
                                //拿到第一条的电话
                                activity.tel2Text.setText(objB.getString("tel"));
                                //拿到第二条数据
                                objB = jsonArray.getJSONObject(1);
                                //拿到第二条的名称  姓别
                                activity.buyer2Text.setText(objB.getString("name")+objB.getString("call"));
                                //拿到第二条的电话
                                activity.tel3Text.setText(objB.getString("tel"));

                                //拿到第三条数据
                                objB = jsonArray.getJSONObject(2);
                                //拿到第三条的名称  姓别
                                activity.buyer3Text.setText(objB.getString("name")+objB.getString("call"));
                                //拿到第三条的电话
                                activity.tel4Text.setText(objB.getString("tel"));

                                //显示B布局
                                activity.layoutB2.setVisibility(View.VISIBLE);
                                // The second and third buyer layouts are shown after filling.
                                activity.layoutB3.setVisibility(View.VISIBLE);
                                break;
                            // An empty array hides all three buyer layouts, including layoutB1,
                            // which no other size touches.
                            case 0:
                                //都没有数据，B布局都要隐藏
                                activity.layoutB1.setVisibility(View.GONE);
                                activity.layoutB2.setVisibility(View.GONE);
                                activity.layoutB3.setVisibility(View.GONE);
                                break;
                            // With four or more buyers no text is written and all three layouts
                            // keep their visibility.
                            default:
                                //超出三条数据，不做处理
                                break;
                        }
                    }
                }



                //--------------------------------根据付款方式进行预计还款日期等的展示------------------------------
                switch (activity.responseJson.getString("capitalTypeStr")) {
                    // This switch on capitalTypeStr throws before any case when the value is null.
                    // An unlisted value falls to default and changes nothing. "一次性" and "定购金" fill
                    // the same views in the same way and differ only in where yicixingPayedText
                    // comes from: top-level toAccountAmount here, oncePaidAmount in "定购金".
                    case  "一次性":
                        //一次性付款
                        activity.fghdsfLayout.setVisibility(View.VISIBLE);
                        activity.yqyicixingLayout.setVisibility(View.VISIBLE);
                        activity.yqfenqiLayout.setVisibility(View.GONE);
                        activity.yqanjieLayout.setVisibility(View.GONE);
                        // A missing paid figure shows "0.00元" instead of "null元".
                        if (activity.responseJson.getString("toAccountAmount") != null) {
                            activity.yicixingPayedText.setText(activity.responseJson.getString("toAccountAmount") + "元");
                        }else{
                            activity.yicixingPayedText.setText("0.00" + "元");
                        }
                        activity.currentPeriodValue.setVisibility(View.GONE);
                        activity.yicixingNoPayText.setVisibility(View.GONE);
                        //本次到账金额
                        activity.yicixingToAccountText.setText(activity.responseJson.getJSONObject("application").getString("toAccountAmount") + "元");
                        activity.yicixingToAccountText.setTextColor(activity.getResources().getColor(R.color.red));
                        // The amount and dates of this request come from the nested application
                        // object, not the top level. Each date keeps its first ten characters. A
                        // missing date, or one shorter than ten characters, throws here, and the
                        // views after it in this case stay unset.
                        activity.yicixingToAcctDateText.setText(activity.responseJson.getJSONObject("application").getString("oncePaidToAccountDate").substring(0,10));
                        activity.yicixingToAcctDateText.setTextColor(activity.getResources().getColor(R.color.red));
                        activity.amountText1.setText("未付款:");
                        activity.yicixingToPayText.setText(activity.responseJson.getString("unToAccountAmount") + "元");
                        activity.yicixingDelayDateText.setText(activity.responseJson.getJSONObject("application").getString("oncePaidNextToAccountDate").substring(0,10));
                        break;
                    // Same visibility and fields as "一次性", except that the paid figure reads
                    // oncePaidAmount.
                    case  "定购金":
                        //定购金
                        activity.fghdsfLayout.setVisibility(View.VISIBLE);
                        activity.yqyicixingLayout.setVisibility(View.VISIBLE);
                        activity.yqfenqiLayout.setVisibility(View.GONE);
                        activity.yqanjieLayout.setVisibility(View.GONE);
                        if (activity.responseJson.getString("oncePaidAmount") != null) {
                            activity.yicixingPayedText.setText(activity.responseJson.getString("oncePaidAmount") + "元");
                        }else{
                            activity.yicixingPayedText.setText("0.00" + "元");
                        }
                        activity.currentPeriodValue.setVisibility(View.GONE);
                        activity.yicixingNoPayText.setVisibility(View.GONE);
                        //本次到账金额
                        activity.yicixingToAccountText.setText(activity.responseJson.getJSONObject("application").getString("toAccountAmount") + "元");
                        activity.yicixingToAccountText.setTextColor(activity.getResources().getColor(R.color.red));
                        activity.yicixingToAcctDateText.setText(activity.responseJson.getJSONObject("application").getString("oncePaidToAccountDate").substring(0,10));
                        activity.yicixingToAcctDateText.setTextColor(activity.getResources().getColor(R.color.red));
                        activity.amountText1.setText("未付款:");
                        activity.yicixingToPayText.setText(activity.responseJson.getString("unToAccountAmount") + "元");
                        activity.yicixingDelayDateText.setText(activity.responseJson.getJSONObject("application").getString("oncePaidNextToAccountDate").substring(0,10));
                        break;
                    case  "预约金":
                        //预约金
                        activity.yqyicixingLayout.setVisibility(View.GONE);
                        activity.yqfenqiLayout.setVisibility(View.GONE);
                        activity.yqanjieLayout.setVisibility(View.GONE);
                        activity.layoutB1.setVisibility(View.GONE);
                        activity.layoutB2.setVisibility(View.GONE);
                        activity.layoutB3.setVisibility(View.GONE);
                        activity.houseNoLayout.setVisibility(View.GONE);
                        activity.discountLayout.setVisibility(View.GONE);

                        // This case runs after the common fields, so it overwrites some of them.
                        // payedText becomes application.toAccountAmount with no "元" appended.
                        // dueAmountText is relabelled "付款日期:". toPayText shows the first ten
                        // characters of oncePaidToAccountDate, or "无", in place of the unpaid
                        // amount.
                        activity.yuyueLayout.setVisibility(View.VISIBLE);
                        activity.yuyuePriceText.setText(activity.responseJson.getString("amount") + "元");
                        activity.extraFeeText.setTextColor(activity.getResources().getColor(R.color.red));
                        //本次到账金额
                        activity.payedText.setText(activity.responseJson.getJSONObject("application").getString("toAccountAmount"));
                        activity.payedText.setTextColor(activity.getResources().getColor(R.color.red));
                        activity.dueAmountText.setText("付款日期:");
                        activity.dueAmountText.setTextColor(activity.getResources().getColor(R.color.red));
                        if (activity.responseJson.getJSONObject("application").getString("oncePaidToAccountDate") != null){
                            activity.toPayText.setText(activity.responseJson.getJSONObject("application").getString("oncePaidToAccountDate").substring(0,10));
                        }else {
                            activity.toPayText.setText("无");
                        }
                        activity.toPayText.setTextColor(activity.getResources().getColor(R.color.red));
                        break;
                    case "分期":
                        //分期付款
                        activity.yqyicixingLayout.setVisibility(View.GONE);
                        activity.yqfenqiLayout.setVisibility(View.VISIBLE);
                        activity.yqanjieLayout.setVisibility(View.GONE);

                        // fenqiPayedText and fenqiToPayText read the top-level installment object,
                        // while the amount and date of this request read application. An absent
                        // installment object makes the next call on it throw.
                        // installmentToAccountDate has no null check, so a missing one ends the
                        // filling.
                        activity.fenqiPayedText.setText(activity.responseJson.getJSONObject("installment").getString("toAccountAmount")+"元");
                        // Subtraction runs before the string join: paymentAmount 50000 minus
                        // toAccountAmount 20000 gives the text "30000元". Decimals are kept and missing
                        // fields read as 0.
                        activity.fenqiToPayText.setText(NumberUtils.normal(NumberUtils.sub(activity.responseJson.getJSONObject("installment").getDoubleValue("paymentAmount"), activity.responseJson.getJSONObject("installment").getDoubleValue("toAccountAmount")))+"元");
                        activity.fenqiNumberText.setText(activity.responseJson.getJSONObject("installment").getString("number")+"期");
                        //本次分期总金额
                        activity.fenqiOughtToPayText.setText(activity.responseJson.getJSONObject("application").getString("toAccountAmount")+"元");
                        activity.fenqiOughtToPayText.setTextColor(activity.getResources().getColor(R.color.red));

                        //本次到账时间
                        activity.fenqiToPayDateText.setText(activity.responseJson.getJSONObject("application").getString("installmentToAccountDate").substring(0,10));
                        activity.fenqiToPayDateText.setTextColor(activity.getResources().getColor(R.color.red));
                        break;
                    case "贷款":
                        //按揭贷款
                        activity.yqyicixingLayout.setVisibility(View.GONE);
                        activity.yqfenqiLayout.setVisibility(View.GONE);
                        activity.yqanjieLayout.setVisibility(View.VISIBLE);

                        // The three anjie layouts are hidden, and nothing in this handler shows
                        // them again.
                        activity.anjie1Layout.setVisibility(View.GONE);
                        activity.anjie2Layout.setVisibility(View.GONE);
                        activity.anjie3Layout.setVisibility(View.GONE);
                        // Only the first entry of paymentPlanMortgage is read, and it supplies the
                        // planned amounts. An absent or empty array throws and ends the filling.
                        // application supplies the amounts and dates of this request.
                        JSONObject objmortage = activity.responseJson.getJSONArray("paymentPlanMortgage").getJSONObject(0);
                        JSONObject application = activity.responseJson.getJSONObject("application");
                        //------------------------首付-------------------------------
                        activity.downPaymentMoneyText.setText(objmortage.getString("downPaymentAmount")+"元"); //首付应到账金额
                        // The presence test is on application.downPaymentAmount, but the unpaid
                        // figure subtracts application.downPaymentToAccountAmount, which
                        // getDoubleValue reads as 0 when missing. For example, a plan of 300000
                        // with 100000 received gives 200000, which NumberUtils.normal then
                        // formats.
                        if (application.getString("downPaymentAmount") != null){ //本次到账金额
                            activity.downPaymentDzMoneyText.setText(application.getString("downPaymentAmount")+"元");
                            activity.downPaymentDzMoneyText.setTextColor(activity.getResources().getColor(R.color.red));
                            activity.downPaymentWdzMoneyText.setText(NumberUtils.normal(NumberUtils.sub(objmortage.getDoubleValue("downPaymentAmount"), application.getDoubleValue("downPaymentToAccountAmount")))+"元");//未到账 = 首付总金额 -  已到帐金额
                        }else {
                            // With no application amount, the received text is "0.00元" and the
                            // unpaid text is the whole planned down payment, read through
                            // getIntValue rather than as a string.
                            activity.downPaymentDzMoneyText.setText("0.00"+"元");
                            activity.downPaymentWdzMoneyText.setText(objmortage.getIntValue("downPaymentAmount") +"元");
                        }

                        // Each received date shows its first ten characters in red when present,
                        // and "无数据" otherwise. The next expected date follows the same rule but
                        // keeps its default colour.
                        if (application.getString("downPaymentToAccountDate") != null){  //到账日期
                            activity.downPaymentFkDateText.setText(application.getString("downPaymentToAccountDate").substring(0,10));
                            activity.downPaymentFkDateText.setTextColor(activity.getResources().getColor(R.color.red));
                        }else {
                            activity.downPaymentFkDateText.setText("无数据");
                        }
                        if (application.getString("downPaymentNextToAccountDate") != null){ //预计付款日期
                            activity.downPaymentYfDateText.setText(application.getString("downPaymentNextToAccountDate").substring(0,10));
                        }else {
                            activity.downPaymentYfDateText.setText("无数据");
                        }
                        //---------------------商贷、公积金情况----------------------------------------
                        switch (objmortage.getString("loanWay")) {
                            // loanWay from the plan picks the loan rows. "Commercial" hides
                            // gongjijinLayout, "Fund" hides shangdaiLayout, "Group" fills both and
                            // hides neither, and any other value fills nothing. A missing loanWay
                            // throws in the switch.
                            case "Commercial":
                                //贷款方式为商贷
                                activity.gongjijinLayout.setVisibility(View.GONE);
                                activity.commercialYdzAmountText.setText(objmortage.getString("loanCommercialAmount")+"元");
                                if (application.getString("loanCommercialAmount") != null){
                                    activity.comDzMoneyText.setText(application.getString("loanCommercialAmount")+"元");
                                    activity.comDzMoneyText.setTextColor(activity.getResources().getColor(R.color.red));
                                    // Outstanding commercial loan is the planned amount minus this
                                    // application's amount, both read as decimals.
                                    activity.commercialWdzMoneyText.setText(NumberUtils.normal(NumberUtils.sub(objmortage.getDoubleValue("loanCommercialAmount"), application.getDoubleValue("loanCommercialAmount")))+"元");
                                }else{
                                    // With no application amount, the received text is "0.00元" and
                                    // the whole planned commercial loan shows as unpaid.
                                    activity.comDzMoneyText.setText("0.00"+"元");
                                    activity.commercialWdzMoneyText.setText(objmortage.getString("loanCommercialAmount")+"元");
                                }
                                if (application.getString("loanCommercialToAccountDate") != null){
                                    activity.commercialPayDateText.setText(application.getString("loanCommercialToAccountDate").substring(0,10));
                                    activity.commercialPayDateText.setTextColor(activity.getResources().getColor(R.color.red));
                                }else {
                                    activity.commercialPayDateText.setText("无数据");
                                }
                                if (application.getString("loanCommercialNextToAccountDate") != null){
                                    activity.commercialYfDateText.setText(application.getString("loanCommercialNextToAccountDate").substring(0,10));
                                }else {
                                    activity.commercialYfDateText.setText("无数据");
                                }
                                break;
                            case "Fund":
                                //公积金
                                activity.shangdaiLayout.setVisibility(View.GONE);
                                activity.fundYdzAmountText.setText(objmortage.getString("fundAmount")+"元");
                                if (application.getString("fundAmount") != null){
                                    activity.fundDzMoneyText.setText(application.getString("fundAmount")+"元");
                                    activity.fundDzMoneyText.setTextColor(activity.getResources().getColor(R.color.red));
                                    // Outstanding fund is the planned fund amount minus
                                    // fundToAccountAmount, both read as decimals.
                                    activity.fundWdzMoneyText.setText(NumberUtils.normal(NumberUtils.sub(objmortage.getDoubleValue("fundAmount"), application.getDoubleValue("fundToAccountAmount")))+"元");
                                }else{
                                    activity.fundDzMoneyText.setText("0.00"+"元");
                                    activity.fundWdzMoneyText.setText(objmortage.getString("fundAmount")+"元");
                                }
                                if (application.getString("fundToAccountDate") != null){
                                    activity.fundPayDateText.setText(application.getString("fundToAccountDate").substring(0,10));
                                    activity.fundPayDateText.setTextColor(activity.getResources().getColor(R.color.red));
                                }else {
                                    activity.fundPayDateText.setText("无数据");
                                }
                                if (application.getString("fundNextToAccountDate") != null){
                                    activity.fundYfDateText.setText(application.getString("fundNextToAccountDate").substring(0,10));
                                }else {
                                    activity.fundYfDateText.setText("无数据");
                                }
                                break;
                            // "Group" runs the "Commercial" block and then the "Fund" block, with
                            // the same keys and rules. A change to either of those blocks needs
                            // the same change here to keep the three cases alike.
                            case "Group":
                                //商贷
                                activity.commercialYdzAmountText.setText(objmortage.getString("loanCommercialAmount")+"元");
                                if (application.getString("loanCommercialAmount") != null){
                                    activity.comDzMoneyText.setText(application.getString("loanCommercialAmount")+"元");
                                    activity.comDzMoneyText.setTextColor(activity.getResources().getColor(R.color.red));
                                    activity.commercialWdzMoneyText.setText(NumberUtils.normal(NumberUtils.sub(objmortage.getDoubleValue("loanCommercialAmount"), application.getDoubleValue("loanCommercialAmount")))+"元");
                                }else{
                                    activity.comDzMoneyText.setText("0.00"+"元");
                                    activity.commercialWdzMoneyText.setText(objmortage.getString("loanCommercialAmount")+"元");
                                }
                                if (application.getString("loanCommercialToAccountDate") != null){
                                    activity.commercialPayDateText.setText(application.getString("loanCommercialToAccountDate").substring(0,10));
                                    activity.commercialPayDateText.setTextColor(activity.getResources().getColor(R.color.red));
                                }else {
                                    activity.commercialPayDateText.setText("无数据");
                                }
                                if (application.getString("loanCommercialNextToAccountDate") != null){
                                    activity.commercialYfDateText.setText(application.getString("loanCommercialNextToAccountDate").substring(0,10));
                                }else {
                                    activity.commercialYfDateText.setText("无数据");
                                }
                                //公积金
                                activity.fundYdzAmountText.setText(objmortage.getString("fundAmount")+"元");
                                if (application.getString("fundAmount") != null){
                                    activity.fundDzMoneyText.setText(application.getString("fundAmount")+"元");
                                    activity.fundDzMoneyText.setTextColor(activity.getResources().getColor(R.color.red));
                                    activity.fundWdzMoneyText.setText(NumberUtils.normal(NumberUtils.sub(objmortage.getDoubleValue("fundAmount"), application.getDoubleValue("fundToAccountAmount")))+"元");
                                }else{
                                    activity.fundDzMoneyText.setText("0.00"+"元");
                                    activity.fundWdzMoneyText.setText(objmortage.getString("fundAmount")+"元");
                                }
                                if (application.getString("fundToAccountDate") != null){
                                    activity.fundPayDateText.setText(application.getString("fundToAccountDate").substring(0,10));
                                    activity.fundPayDateText.setTextColor(activity.getResources().getColor(R.color.red));
                                }else {
                                    activity.fundPayDateText.setText("无数据");
                                }
                                if (application.getString("fundNextToAccountDate") != null){
                                    activity.fundYfDateText.setText(application.getString("fundNextToAccountDate").substring(0,10));
                                }else {
                                    activity.fundYfDateText.setText("无数据");
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {}
            // Runs on every reply without "msg", whether filling finished or an exception ended
            // it, so listeners are bound even when the screen is only partly filled.
            activity.bindClickListeners();
        } else {
            // The toast is the only effect on this path. loadLayout, scrollView and caozuoLayout
            // keep their previous visibility, and no listeners are bound.
            activity.toast(activity.responseJson.getString("msg"));
        }
    }

    /**
     * A failed request shows a fixed toast and hides loadLayout, caozuoLayout and scrollView.
     * responseJson is not touched and no listeners are bound.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        activity.toast("网络异常");
        activity.loadLayout.setVisibility(View.GONE);
        activity.caozuoLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
    }
}
