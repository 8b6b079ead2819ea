/*
 * On each click, builds a new ZijinTypePopup from the fragment's activity, app and arrow icon, and
 * stores it in the fragment's capitalRecords field. It then shows the popup below popoView and
 * switches the arrow to the cityup image.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.popup.ZijinTypePopup;

class ZiJinFilterClickListener implements View.OnClickListener{

    final CapitalFragment fragment;

    ZiJinFilterClickListener(CapitalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // A new popup is created on every click and replaces the previous reference held in
        // capitalRecords.
        fragment.capitalRecords=new ZijinTypePopup(fragment.getActivity(), fragment.app,fragment.upOrDownIcon);
        //设置菜单的出现位置
        fragment.capitalRecords.showAsDropDown(fragment.popoView);
        fragment.upOrDownIcon.setBackgroundResource(R.drawable.cityup);
    }
}
