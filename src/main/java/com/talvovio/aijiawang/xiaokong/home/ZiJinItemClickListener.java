/*
 * Opens the detail screen for a tapped capital record. The CapitalFragment is reached through the
 * handler's owner field. The listener records the selected index, reads the record from the
 * fragment's adapter, and copies planId, id and capitialType into a Bundle. The capital type
 * string then chooses which detail activity is started with that bundle.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDeatailsyyActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailsdgActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailstkActivity;

class ZiJinItemClickListener implements AdapterView.OnItemClickListener {
    final CapitalResponseHandler listController;
    ZiJinItemClickListener(CapitalResponseHandler capitalFragment) {
        this.listController = capitalFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // 获取点击时对应的记录数据
        System.out.println(position);
        CapitalFragment owner = listController.owner;
        // selectedIndex is shifted by one, but the adapter is read at the unshifted position. For
        // example, position 3 stores selectedIndex 2 and opens the record at adapter index 3.
        owner.selectedIndex = position -1;
        // The cast requires every adapter item to be a fastjson JSONObject.
        JSONObject record = (JSONObject) owner.recordAdapter.getItem(position);
        // 将数据传递给资金详情页
        Bundle bundle = new Bundle();
        bundle.putString("planid",record.getString("planId"));
        bundle.putString("id",record.getString("id"));
        bundle.putString("capitialType",record.getString("capitialType"));
        // 根据资金类型的不同将用户引导到不同页面以提供相应服务
        switch (record.getString("capitialType")) {
            // 定购金, 贷款, 一次性 and 分期 all open ZiJinDetailsdgActivity. Only 预约金 and 退款 have their own
            // screens.
            case "定购金":
                Intent intent=new Intent(owner.app,ZiJinDetailsdgActivity.class);
                intent.putExtras(bundle);
                owner.startActivity(intent);
                break;
            case "预约金":
                Intent intent1=new Intent(owner.app,ZiJinDeatailsyyActivity.class);
                intent1.putExtras(bundle);
                owner.startActivity(intent1);
                break;
            case "贷款":
                Intent intent3=new Intent(owner.app,ZiJinDetailsdgActivity.class);
                intent3.putExtras(bundle);
                owner.startActivity(intent3);
                break;
            case "一次性":
                Intent intent4=new Intent(owner.app,ZiJinDetailsdgActivity.class);
                intent4.putExtras(bundle);
                owner.startActivity(intent4);
                break;
            case "分期":
                Intent intent5=new Intent(owner.app,ZiJinDetailsdgActivity.class);
                intent5.putExtras(bundle);
                owner.startActivity(intent5);
                break;
            case "退款":
                Intent intent2=new Intent(owner.app,ZiJinDetailstkActivity.class);
                intent2.putExtras(bundle);
                owner.startActivity(intent2);
                break;
        }

    }
}
