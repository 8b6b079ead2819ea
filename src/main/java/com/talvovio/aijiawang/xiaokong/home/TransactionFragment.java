/*
 * Transactions screen with three swipeable tabs, 预约, 定购 and 签约, backed by AppointmentListFragment,
 * SubscriptionFragment and OrderListFragment through TransactionPagerAdapter and a
 * TabPageIndicator. The search button opens Search with the current tab index. The operate button
 * appears only when the user holds the Create_Transaction permission. It opens a small popup whose
 * three items each start TransChoiceBuilder with a choice number and then dismiss the popup.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.Search;
import com.talvovio.aijiawang.xiaokong.activity.TransChoiceBuilder;
import com.talvovio.aijiawang.xiaokong.fragment.AppointmentListFragment;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.talvovio.aijiawang.xiaokong.fragment.OrderListFragment;
import com.talvovio.aijiawang.xiaokong.fragment.SubscriptionFragment;
import com.talvovio.aijiawang.xiaokong.money.DensityUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransactionFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    // 顶部设置部分
    private TextView operateButton;
    private ImageView searchButton;
    private TextView appointmentItem;
    private TextView bookingItem;
    private TextView signingItem;

    // 预约定购签约列表
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private Fragment appointmentFragment, bookingFragment, signingFragment;
    /**
     * Read by TransactionPagerAdapter for its items and count; its order must match tabTitles.
     */
    List<Fragment> fragments;
    public static final String[] tabTitles = {"预约", "定购", "签约"};
    private Bundle bundle;

    private PopupWindow popupWindow;

    private View popupView;

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_transation, container,
                false);
        initViews();
        onclick();
        return rootView;
    }

    private void initViews() {

        operateButton = (TextView) rootView.findViewById(R.id.chaozuo);
        searchButton = (ImageView) rootView.findViewById(R.id.search);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.transation);
        // With a limit of 2 and three pages, every tab's fragment stays attached while swiping.
        viewPager.setOffscreenPageLimit(2);
        // 定义Fragment的集合

        fragments = new ArrayList<Fragment>();
        appointmentFragment = new AppointmentListFragment();
        bookingFragment = new SubscriptionFragment();
        signingFragment = new OrderListFragment();
        fragments.add(appointmentFragment);
        fragments.add(bookingFragment);
        fragments.add(signingFragment);
        // The list is filled first because the adapter reads its size and items from it.
        viewPager.setAdapter(new TransactionPagerAdapter(this, getChildFragmentManager()));
        tabIndicator.setViewPager(viewPager);
        //给tabIndicator添加滑动事件
        tabIndicator.setOnPageChangeListener(this);
    }

    /**
     * Without Create_Transaction, the operate button is hidden and its listener cleared, so only
     * the search button stays live.
     */
    private void onclick() {

        searchButton.setOnClickListener(this);
        if (!app.getPermissions().contains("Create_Transaction")) {
            operateButton.setVisibility(View.GONE);
            operateButton.setOnClickListener(null);
        } else {
            operateButton.setOnClickListener(this);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Handles the operate and search buttons and the three popup items, which register this same
     * listener when the popup is built.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chaozuo:
                // A new popup view and window are built on every tap of the operate button, and
                // the item fields point at the latest ones.
                popupView = View.inflate(app, R.layout.popuwindow_transation, null);
                appointmentItem = (TextView) popupView.findViewById(R.id.yuyue);
                bookingItem = (TextView) popupView.findViewById(R.id.dinggou);
                signingItem = (TextView) popupView.findViewById(R.id.qianyue);
                // 设置按钮的点击事件
                appointmentItem.setOnClickListener(this);
                bookingItem.setOnClickListener(this);
                signingItem.setOnClickListener(this);
                popupWindow = new PopupWindow(popupView,
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The popup is focusable and outside-touchable with a transparent background so
                // that a tap outside dismisses it; PopupWindow needs a background for that on
                // older Android versions.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));

                int[] location = new int[2];
                operateButton.getLocationInWindow(location);// 获得在窗口中的坐标
                // Placed at the operate button's x and at its top plus DensityUtil.dip2px(app,
                // 50.0f) pixels.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + DensityUtil.dip2px(app, 50.0f));

                // 动画效果 渐显并从小到大
                ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        0.5f);
                sa.setDuration(200);
                AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
                aa.setDuration(200);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(aa);
                set.addAnimation(sa);
                popupView.startAnimation(set);
                break;
            case R.id.search:
                bundle = new Bundle();
                // Sends the 0-based tab index: 0 for 预约, 1 for 定购, 2 for 签约.
                bundle.putInt("choice", viewPager.getCurrentItem());
                startActivity(Search.class, bundle);
                break;
            case R.id.yuyue:
                bundle = new Bundle();
                // Popup items send 1 to 3 for 预约, 定购 and 签约, one higher than the search choice for
                // the same tab. popupWindow is non-null here because these items are only created
                // in the operate branch.
                bundle.putInt("choice", 1);
                startActivity(TransChoiceBuilder.class, bundle);
                popupWindow.dismiss();
                break;
            case R.id.dinggou:
                bundle = new Bundle();
                bundle.putInt("choice", 2);
                startActivity(TransChoiceBuilder.class, bundle);
                popupWindow.dismiss();
                break;
            case R.id.qianyue:
                bundle = new Bundle();
                bundle.putInt("choice", 3);
                startActivity(TransChoiceBuilder.class, bundle);
                popupWindow.dismiss();
                break;
        }
    }


}
