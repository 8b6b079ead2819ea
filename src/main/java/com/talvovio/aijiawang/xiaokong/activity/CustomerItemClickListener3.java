/*
 * Opens a follow-up form for the customer row a user taps in the SearchBuilder list. It reads the
 * tapped row's JSON from the adapter that CustomerListResponseHandler installed and copies its
 * fields into a Bundle. It then picks the target screen and request code from the integer "choice"
 * in SearchBuilder's extras.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddQianYue;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddYuYue;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

 class CustomerItemClickListener3 implements AdapterView.OnItemClickListener {
     final CustomerListResponseHandler handler;

     CustomerItemClickListener3(CustomerListResponseHandler handler){
         this.handler=handler;
     }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        JSONObject obj = (JSONObject) handler.searchBuilder.listAdapter.getItem(i);

        // The PersonInfo travels as one Serializable under "builder". The same fields also go in
        // as separate strings, with phoneNo1 stored under the key "tel".
        PersonInfo buildInfo =new PersonInfo(
                obj.getString("id"),
                obj.getString("name"),
                obj.getString("phoneNo1"),
                obj.getString("call"),
                obj.getString("cardNo"));

        bundle.putSerializable("builder",buildInfo);
        bundle.putString("id",obj.getString("id"));
        bundle.putString("name",obj.getString("name"));
        bundle.putString("sex",obj.getString("sex"));
        bundle.putString("cardNo",obj.getString("cardNo"));
        bundle.putString("tel",obj.getString("phoneNo1"));
        bundle.putString("phoneNo2",obj.getString("phoneNo2"));
        bundle.putString("phoneNo3",obj.getString("phoneNo3"));
        // Stored as text and one below the tapped index: tapping row i = 3 stores "2", while
        // getItem above used 3 unchanged.
        bundle.putString("position",String.valueOf(i-1));
        bundle.putString("nextFollowDate",obj.getString("nextFollowDate"));
        bundle.putString("customerLevel",obj.getString("customerLevel"));
        bundle.putString("comments",obj.getString("comments"));

        // Choices 1, 2 and 3 open AddYuYue, AddDingGou and AddQianYue with request codes 0, 1 and
        // 2. Any other value starts nothing.
        switch (handler.searchBuilder.extras.getInt("choice")){
            case 1:
                handler.searchBuilder.startActivityForResult(AddYuYue.class,bundle,0);
                break;
            case 2:
                handler.searchBuilder.startActivityForResult(AddDingGou.class,bundle,1);
                break;
            case 3:
                handler.searchBuilder.startActivityForResult(AddQianYue.class,bundle,2);
                break;
            // Choices 12 and 13 reuse the screens and codes of 2 and 3, and also forward the
            // "houseinfo" string that SearchBuilder received.
            case 12:
                bundle.putString("houseinfo",handler.searchBuilder.extras.getString("houseinfo"));
                handler.searchBuilder.startActivityForResult(AddDingGou.class,bundle,1);
                break;
            case 13:
                bundle.putString("houseinfo",handler.searchBuilder.extras.getString("houseinfo"));
                handler.searchBuilder.startActivityForResult(AddQianYue.class,bundle,2);
                break;
        }

    }
}
