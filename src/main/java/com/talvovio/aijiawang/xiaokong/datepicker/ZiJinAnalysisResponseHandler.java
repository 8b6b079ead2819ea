/*
 * Turns the capital analysis JSON response into screen content on a ZiJinAnalysisFragment. When
 * result is success, each section under data is optional and is skipped if absent. Inside a
 * section, each value is written only when its key is present. Ring charts get the server fraction
 * times 100. Amounts are shown as sent with a 万元 suffix, and counts with a 套 suffix. The two
 * completion bars are drawn by adding a new child whose width is the container width times a
 * fraction. Any other result shows the server's msg, and a transport failure shows a fixed toast.
 */
package com.talvovio.aijiawang.xiaokong.datepicker;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Holds the fragment it was created for and writes into that fragment's package-visible view
 * fields.
 */
class ZiJinAnalysisResponseHandler extends AsyncHttpResponseHandler {
    final ZiJinAnalysisFragment fragment;
    ZiJinAnalysisResponseHandler(ZiJinAnalysisFragment capitalAnalysisFragment) {
        this.fragment = capitalAnalysisFragment;
    }
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset, which is UTF-8 on Android, before
        // fastjson parses it.
        String result = new String(bytes);
        JSONObject res = JSON.parseObject(result);
        // Only the exact string success takes the fill path. Any other value goes to the toast
        // with the server's msg.
        if (res.getString("result").equals("success")) {
            System.out.println(res.toJSONString());
            //预约数据
            if(res.getJSONObject("data").getJSONObject("appiont")!=null){
                JSONObject appiontJson=res.getJSONObject("data").getJSONObject("appiont");
                //预约占比
                if(appiontJson.getString("point")!=null){
                    fragment.appointCircle.setPercentage(appiontJson.getDoubleValue("point")*100,Color.rgb(208, 14, 25));
                }
                // The chart is redrawn even when point was absent, showing whatever percentage it
                // already held.
                fragment.appointCircle.refreshChart();
                if(appiontJson.getString("appointTotalAmount")!=null){
                    // The server's text is shown unformatted. For example, 12.5 becomes "12.5万元".
                    fragment.appointTotalText.setText(appiontJson.getString("appointTotalAmount")+"万元");
                }
                if(appiontJson.getString("appointRefundAmount")!=null){
                    fragment.appointRefundText.setText(appiontJson.getString("appointRefundAmount")+"万元");
                }
                if(appiontJson.getString("appointActualToAccountAmount")!=null){
                    fragment.appointActualText.setText(appiontJson.getString("appointActualToAccountAmount")+"万元");
                }
            }
            if(res.getJSONObject("data").getJSONObject("booked")!=null){
                JSONObject bookedJson=res.getJSONObject("data").getJSONObject("booked");
                //定购占比
                if(bookedJson.getString("point")!=null){
                    fragment.bookedCircle.setPercentage(bookedJson.getDouble("point")*100,Color.rgb(226, 74, 16));
                }
                fragment.bookedCircle.refreshChart();
                if(bookedJson.getString("bookedTotalAmount")!=null){
                    fragment.bookedTotalText.setText(bookedJson.getString("bookedTotalAmount")+"万元");
                }
                // The key spelling must match the server's field name exactly as written here.
                if(bookedJson.getString("bookedRefundAmout")!=null){
                    fragment.bookedRefundText.setText(bookedJson.getString("bookedRefundAmout")+"万元");
                }
                if(bookedJson.getString("bookedActualToAccountAmount")!=null){
                    fragment.bookedActualText.setText(bookedJson.getString("bookedActualToAccountAmount")+"万元");
                }
            }
            //签约情况
            if(res.getJSONObject("data").getJSONObject("signed")!=null){
                JSONObject signedJson=res.getJSONObject("data").getJSONObject("signed");
                if(signedJson.getString("point")!=null){
                    //签约占比
                    fragment.signedCircle.setPercentage(signedJson.getDouble("point")*100,Color.rgb(4, 105, 174));
                }
                fragment.signedCircle.refreshChart();
                if(signedJson.getString("signedTotalAmount")!=null){
                    fragment.signedTotalText.setText(signedJson.getString("signedTotalAmount")+"万元");
                }
                if(signedJson.getString("signedRefundAmount")!=null){
                    fragment.signedRefundText.setText(signedJson.getString("signedRefundAmount")+"万元");
                }
                if(signedJson.getString("signedActualToAccountAmount")!=null){
                    fragment.signedActualText.setText(signedJson.getString("signedActualToAccountAmount")+"万元");
                }
            }
            //定购签约占比
            if(res.getJSONObject("data").getString("bookedToSignedPoint")!=null){
                fragment.bookedToSignedCircle.setPercentage(res.getJSONObject("data").getDouble("bookedToSignedPoint")*100,Color.rgb(208,14,25));
                fragment.bookedToSignedCircle.refreshChart();
            }
            //退款
            if(res.getJSONObject("data").getJSONObject("refund")!=null){
                JSONObject refundJson=res.getJSONObject("data").getJSONObject("refund");
                //退款占比
                if(refundJson.getString("point")!=null){
                    // The refund ring is redrawn only inside this presence check.
                    fragment.refundCircle.setPercentage(refundJson.getDouble("point")*100,Color.rgb(226, 74, 16));
                    fragment.refundCircle.refreshChart();
                }
                if(refundJson.getString("refundTotalAmount")!=null){
                    //退款总额
                    fragment.refundTotalText.setText(refundJson.getString("refundTotalAmount")+"万元");
                }
                if(refundJson.getString("refundActualAmount")!=null){
                    //退款净流入
                    fragment.refundActualText.setText(refundJson.getString("refundActualAmount")+"万元");
                }
            }

            //清款数据
            if(res.getJSONObject("data").getJSONObject("finishedPay")!=null){
                JSONObject finishedPayJson=res.getJSONObject("data").getJSONObject("finishedPay");
                if(finishedPayJson.getString("finishedPayAmount")!=null){
                    //清款总金额
                    fragment.finishedPayAmountText.setText(finishedPayJson.getString("finishedPayAmount")+"万元");
                }
                if(finishedPayJson.getString("finishedPayCount")!=null){
                    fragment.finishedPayCountText.setText(finishedPayJson.getString("finishedPayCount")+"套");
                }
                if(finishedPayJson.getString("pointAmount")!=null){
                    // Each successful response adds another fill child. Nothing removes earlier
                    // children, so repeated responses stack fills in the same bar.
                    RelativeLayout rel=new RelativeLayout(fragment.app);
                    rel.setBackground(fragment.app.getResources().getDrawable(R.drawable.corner_rel2));
                    // Fill width is the container width times the fraction, and its height is 95%
                    // of the container height. For example, a 600 by 40 track with pointAmount 0.4
                    // gives a 240 by 38 fill. If the track has not been laid out yet, getWidth
                    // returns 0 and the fill has no width.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(fragment.finishedPayAmountBar.getWidth()*finishedPayJson.getDouble("pointAmount")),(int)(fragment.finishedPayAmountBar.getHeight()*0.95));
                    // Anchored to the left edge and centered vertically, so the fill grows
                    // rightward from the start of the track.
                    params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    //添加文字
                    TextView num=new TextView(fragment.app);
                    // The percentage label wraps its text and sits at the right end of the fill,
                    // not of the whole track.
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params2.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The fraction is multiplied by 100, passed through NumberUtils.round with 2
                    // and then NumberUtils.normal, and a percent sign is appended.
                    num.setText(NumberUtils.normal(NumberUtils.round(finishedPayJson.getDouble("pointAmount")*100, 2)) + "%");
                    num.setTextColor(Color.WHITE);
                    rel.addView(num, params2);
                    fragment.finishedPayAmountBar.addView(rel, params1);
                }

                if(finishedPayJson.getString("pointCount")!=null){
                    RelativeLayout rel=new RelativeLayout(fragment.app);
                    // The count bar uses the corner_rel4 background. Its size and label placement
                    // follow the same arithmetic as the amount bar.
                    rel.setBackground(fragment.app.getResources().getDrawable(R.drawable.corner_rel4));

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(fragment.finishedPayCountBar.getWidth()*finishedPayJson.getDouble("pointCount")),(int)(fragment.finishedPayCountBar.getHeight()*0.95));
                    params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    //添加文字
                    TextView num=new TextView(fragment.app);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params2.addRule(RelativeLayout.CENTER_VERTICAL);
                    num.setText(NumberUtils.normal(NumberUtils.round(finishedPayJson.getDouble("pointCount") * 100, 2)) + "%");
                    num.setTextColor(Color.WHITE);
                    rel.addView(num, params2);
                    fragment.finishedPayCountBar.addView(rel,params1);
                }

            }
            //定购逾期数据
            if(res.getJSONObject("data").getJSONObject("overdueBooked")!=null){
                JSONObject overdueBooked=res.getJSONObject("data").getJSONObject("overdueBooked");

                //定购逾期金额
                if(overdueBooked.getString("overdueBookedAmount")!=null){
                    fragment.overdueBookedAmountText.setText(overdueBooked.getString("overdueBookedAmount")+"万元");
                }
                //定购逾期套数
                if(overdueBooked.getString("overdueBookedCount")!=null){
                    fragment.overdueBookedCountText.setText(overdueBooked.getString("overdueBookedCount")+"套");
                }
            }
            if(res.getJSONObject("data").getJSONObject("overdueSigned")!=null){
                JSONObject overdueSigned=res.getJSONObject("data").getJSONObject("overdueSigned");

                //签约逾期金额
                if(overdueSigned.getString("overdueSignedAmount")!=null){
                    fragment.overdueSignedAmountText.setText(overdueSigned.getString("overdueSignedAmount")+"万元");
                }
                //签约逾期套数
                if(overdueSigned.getString("overdueSignedCount")!=null){
                    fragment.overdueSignedCountText.setText(overdueSigned.getString("overdueSignedCount")+"套");
                }

            }

            // Inside overdueFinishedPay, the amount and count are read from keys named
            // overdueSignedAmount and overdueSignedCount. The server object must therefore use
            // those names.
            if(res.getJSONObject("data").getJSONObject("overdueFinishedPay")!=null){
                JSONObject overdueFinishedPay=res.getJSONObject("data").getJSONObject("overdueFinishedPay");

                //清款逾期金额
                if(overdueFinishedPay.getString("overdueSignedAmount")!=null){
                    fragment.overdueFinishedPayAmountText.setText(overdueFinishedPay.getString("overdueSignedAmount")+"万元");
                }
                //清款逾期套数
                if(overdueFinishedPay.getString("overdueSignedCount")!=null){
                    fragment.overdueFinishedPayCountText.setText(overdueFinishedPay.getString("overdueSignedCount")+"套");
                }
            }
        } else {
            // Shows the server-supplied msg text and leaves every view unchanged.
            fragment.toast(res.getString("msg"));
        }


    }

    /**
     * Any transport or HTTP error shows the same fixed toast, whatever the status code, and no
     * view is touched.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        fragment.toast("网络异常");
    }
}
