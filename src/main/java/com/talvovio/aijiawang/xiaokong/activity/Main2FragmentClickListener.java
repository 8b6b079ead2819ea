/*
 * Switches MainActivity2 between its five bottom tabs: each matching view id shows its fragment
 * and then passes that same fragment to showEndTitle.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

public class Main2FragmentClickListener implements View.OnClickListener {
    final MainActivity2 mainActivity2;

    public Main2FragmentClickListener(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed falls through the switch and changes nothing.
        switch (v.getId()) {
            //首页
            case R.id.homeFragment:
                // Each case pairs a show call with showEndTitle on the same fragment; a new tab
                // needs both calls plus its view id here.
                mainActivity2.showHome();
                mainActivity2.showEndTitle(mainActivity2.homeFragment);
                break;
            //销控
            case R.id.xiaokongFragment:
                mainActivity2.showXiaoKong();
                mainActivity2.showEndTitle(mainActivity2.xiaoKongFragment);
                break;
            //交易
            case R.id.transFragment:
                mainActivity2.showTrans();
                mainActivity2.showEndTitle(mainActivity2.transFragment);
                break;
            //工具
            case R.id.gongjuFragment:
                mainActivity2.showGongJu();
                mainActivity2.showEndTitle(mainActivity2.gongJuFragment);
                break;
            //报表
            case R.id.reportFragment:
                mainActivity2.showReport();
                mainActivity2.showEndTitle(mainActivity2.reportFragment);
                break;
        }
    }
}
