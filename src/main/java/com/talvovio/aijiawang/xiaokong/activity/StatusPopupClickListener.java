/*
 * Builds and shows the commission status popup when the status selector is tapped. It inflates the
 * popup layout, stores its three entries in the activity's filterText, dateText and countText
 * fields, and flips the arrow icon. The popup is placed 25 dp below selectLayout's window
 * position. Each entry gets a listener that dismisses the popup and reloads commissions for tab 0,
 * 1 or 2.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.DensityUtil;

class StatusPopupClickListener implements View.OnClickListener {
    final CommisionActivity activity;

    StatusPopupClickListener(CommisionActivity commisionActivity) {

        activity=commisionActivity;
    }

    @Override
    public void onClick(View view) {
        activity.headerView = View.inflate(activity.app, R.layout.popupwindow_commision_status, null);
        activity.filterText= (TextView) activity.headerView.findViewById(R.id.all);


        activity.dateText= (TextView) activity.headerView.findViewById(R.id.nopay);
        activity.countText= (TextView) activity.headerView.findViewById(R.id.payed);
        activity.upDownIcon.setBackground(activity.getResources().getDrawable(R.drawable.arrow6));
        activity.popup = new PopupWindow(activity.headerView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        activity.popup.setOutsideTouchable(true);
        activity.popup.setFocusable(true);
        // A background drawable is set alongside outside-touchable and focusable, so a touch
        // outside the popup can dismiss it.
        activity.popup.setBackgroundDrawable(new ColorDrawable(0));
        int location[] = new int[2];
        activity.selectLayout.getLocationInWindow(location);
        // Gravity 0 uses window coordinates: x matches selectLayout's left edge, and y is its top
        // plus 25 dp converted to pixels.
        activity.popup.showAtLocation(view,0,location[0],location[1]+ DensityUtil.dip2px(activity.app,25));

        //设置动画，第一参数是初始x比例,第二参数是终止x比例
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.5f,1.0f,0.5f,1.0f, Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(200);
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.5f,1.0f);
        alphaAnimation.setDuration(200);

        AnimationSet animationSet=new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        activity.headerView.startAnimation(animationSet);
        activity.filterText.setOnClickListener(new AllStatusClickListener(this));

        activity.dateText.setOnClickListener(new NoPayStatusClickListener(this));

        activity.countText.setOnClickListener(new PayedStatusClickListener(this));
    }
}
