/*
 * Fills BuilderDetail from a customer detail response and passes the data on to its two fragments.
 * The raw body is kept in customerName and parsed into customerJson, which supplies the text
 * fields, the call-or-visit label, the form of address and the counselor name. A fresh Bundle
 * built from the same JSON goes to the follow-up history fragment, and DetailClickListener later
 * passes it to the edit screen. A second Bundle holding the customerDetails array as JSON text
 * goes to the opportunity fragment. Failure only shows a toast.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.fragment.BuilderOpportunityFragment;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpHistoryFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CustomerDetailResponseHandler extends AsyncHttpResponseHandler {
    final BuilderDetail detail;
    private final String id;
    CustomerDetailResponseHandler(BuilderDetail builderDetail, String id) {
        detail=builderDetail;
        this.id=id;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        detail.customerName = new String(bytes);
        detail.customerJson = JSON.parseObject(detail.customerName);
        System.out.println("客户详情：" + detail.customerJson.toJSONString());
        detail.followRecords=detail.customerJson.getJSONArray("customerDetails");

        detail.nameText.setText(detail.customerJson.getString("name"));
        detail.telText.setText(detail.customerJson.getString("phoneNo1"));
        // String.valueOf turns a missing type into "null", which falls to the default case, so
        // only an exact "Call" gives the call label and any other value, or none, gives the visit
        // label.
        switch (String.valueOf(detail.customerJson.getString("type"))){
            case "Call":{
                detail.telOrComeText.setText("来电");
                break;
            }
            default:{
                detail.telOrComeText.setText("来访");
            }

        }
        // The same pattern applies here: only a sex value of 男 gives the 先生 form of address, and
        // any other or missing value gives 女士.
        switch (String.valueOf(detail.customerJson.getString("sex"))){
            case "男":{
                detail.sexText.setText("先生");
                break;
            }
            default:{
                detail.sexText.setText("女士");
            }
        }
        detail.remarkText.setText(detail.customerJson.getString("comments"));
        detail.advisorName.setText(detail.customerJson.getString("counselorName"));

        // Each response replaces the Bundle, so later taps pass the latest customer data.
        // Customer_Counselor is put only when the user holds that permission; otherwise the key is
        // absent.
        detail.bundle= new Bundle();
        if(detail.app.getPermissions().contains("Customer_Counselor")){
            detail.bundle.putBoolean("Customer_Counselor",true);
        }
        detail.bundle.putString("counselor",detail.customerJson.getString("counselor"));
        detail.bundle.putBoolean("ifRecommond",detail.customerJson.getBooleanValue("ifRecommond"));
        detail.bundle.putBoolean("start",true);
        detail.bundle.putBoolean("Ishere",true);
        // This id is the one given to the handler, not a field read from the response.
        detail.bundle.putString("id",id);
        detail.bundle.putString("name",detail.customerJson.getString("name"));
        detail.bundle.putString("sex",detail.customerJson.getString("sex"));
        detail.bundle.putString("tel",detail.customerJson.getString("phoneNo1"));
        detail.bundle.putString("position",detail.customerJson.getString("position"));
        detail.bundle.putString("nextFollowDate",detail.customerJson.getString("nextFollowDate"));
        detail.bundle.putString("customerLevel",detail.customerJson.getString("customerLevel"));
        detail.bundle.putString("comments",detail.customerJson.getString("comments"));
        detail.bundle.putString("phoneNo2",detail.customerJson.getString("phoneNo2"));
        detail.bundle.putString("phoneNo3",detail.customerJson.getString("phoneNo3"));

        System.out.println("[BidDea]Bundle:{"+
                "\nid:"+id+
                "\nname:"+detail.customerJson.getString("name")+
                "\nsex:"+detail.customerJson.getString("sex")+
                "\ntel:"+detail.customerJson.getString("phoneNo1")+
                "\nposition:"+detail.customerJson.getString("position")+
                "\nnextFollowDate"+detail.customerJson.getString("nextFollowDate")+
                "\ncustomerLevel"+detail.customerJson.getString("customerLevel")+
                "\nifRecommond"+detail.customerJson.getBooleanValue("ifRecommond")+
                "\ncounselor"+detail.customerJson.getString("counselor")
        );
        ((FollowUpHistoryFragment)detail.followFragment).setBundle(detail.bundle);

        Bundle bundle1=new Bundle();
        // A missing customerDetails array becomes an empty string, so the fragment still receives
        // a json key.
        if(detail.followRecords==null){
            bundle1.putString("json","");
        }
        else{
            bundle1.putString("json",detail.followRecords.toJSONString());
        }
        // This id is read from the activity's intent extras rather than from the handler's id
        // field.
        bundle1.putString("id",detail.intentExtras.getString("id"));
        ((BuilderOpportunityFragment)detail.infoFragment).setBundle(bundle1);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(detail.app,"获得详情失败,网络异常,请检查您的网络",Toast.LENGTH_SHORT).show();
    }
}
