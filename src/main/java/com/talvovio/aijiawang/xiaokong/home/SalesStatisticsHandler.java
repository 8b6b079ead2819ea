/*
 * Builds the three-page sales pager on the home screen from the sales statistics response. On
 * success it converts each amount to units of ten thousand, stores the strings in the fragment and
 * creates deal, order and appointment pages; on a non-401 failure it builds the same pages filled
 * with zeros. Both paths create a fresh fragments list and adapter and rebind the circle
 * indicator, so each response replaces the previous pages. A 401 instead clears the stored
 * password and restarts at the login screen.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.fragment.AppointmentStatsFragment;
import com.talvovio.aijiawang.xiaokong.fragment.DealStatsFragment;
import com.talvovio.aijiawang.xiaokong.fragment.OrderStatsFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;

class SalesStatisticsHandler extends AsyncHttpResponseHandler {
    final HomeFragment homeFragment;

    SalesStatisticsHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object = JSON.parseObject(new String(responseBody));
        // If any step here throws, for example when an amount key is absent so getString returns
        // null, the rest is skipped silently and the pager keeps its previous pages or stays
        // empty.
        try {
            // The pattern #.00 always prints two decimals with no forced leading zero: 123456 /
            // 10000 = 12.3456 prints 12.35, while 5000 gives .50.
            DecimalFormat df = new DecimalFormat("#.00");
            homeFragment.appointmentAmount = df.format(object.getDoubleValue("appointmentAmount") / 10000).toString();
            // A raw value that is exactly the text 0.00 is shown as 0 instead of the formatted
            // .00.
            if (object.getString("appointmentAmount").equals("0.00")) {
                homeFragment.appointmentAmount = "0";
            }
            // Quantities are passed through as strings, without scaling.
            homeFragment.appointmentQty = object.getString("appointmentQty");
            homeFragment.bookedAmount = df.format(object.getDoubleValue("bookedAmount") / 10000).toString();
            if (object.getString("bookedAmount").equals("0.00")) {
                homeFragment.bookedAmount = "0";
            }
            homeFragment.bookedQty = object.getString("bookedQty");
            homeFragment.signedAmount = df.format(object.getDoubleValue("signedAmount") / 10000).toString();
            if (object.getString("signedAmount").equals("0.00")) {
                homeFragment.signedAmount = "0";
            }
            homeFragment.signedQty = (object.getString("signedQty"));

            System.out.println(object.getDoubleValue("appointmentAmount") + "/n" + object.getDoubleValue("bookedAmount") + "/n" + object.getDoubleValue("signedAmount"));
            // A new list is created and the child manager's fragment list is cleared before the
            // new adapter is built, so the pager starts from the three pages added below.
            homeFragment.fragments = new ArrayList<Fragment>();
            FragmentManager fragmentManager = homeFragment.getChildFragmentManager();
            if (fragmentManager.getFragments() != null) {
                fragmentManager.getFragments().clear();
            }
            HomePagerAdapter adapter = new HomePagerAdapter(homeFragment, fragmentManager);
            homeFragment.pager = (ViewPager) homeFragment.rootView.findViewById(R.id.pager);
            // Page order is deal from signed figures, order from booked, appointment last;
            // HomePagerAdapter returns them by that index.
            homeFragment.fragments.add(new DealStatsFragment(homeFragment.signedAmount, homeFragment.signedQty));
            homeFragment.fragments.add(new OrderStatsFragment(homeFragment.bookedAmount, homeFragment.bookedQty));
            homeFragment.fragments.add(new AppointmentStatsFragment(homeFragment.appointmentAmount, homeFragment.appointmentQty));
            // setAdapter comes after the list is filled, since the adapter reads the list on
            // demand.
            homeFragment.pager.setAdapter(adapter);

            CirclePageIndicator indicator = (CirclePageIndicator) homeFragment.rootView.findViewById(R.id.indicator);
            // The indicator is rebound each time so its dots follow the new adapter's page count.
            indicator.setViewPager(homeFragment.pager);
        } catch (Exception e) {

        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Same 401 handling as HomeStatisticsHandler: the stored password is set to null and
        // LoginActivity starts on a cleared task.
        if(statusCode==401){
            homeFragment.toast("连接已失效，请重新登录");
            SharedPreferences.Editor editor = homeFragment.preferences.edit();
            editor.putString("passWord",null);
            editor.commit();
            Intent intent = new Intent(homeFragment.app,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            homeFragment.startActivity(intent);
        }else {
            // Other failures still build the pager, using 0 for every amount and quantity, so the
            // home screen shows three zeroed pages before the error toast.
            homeFragment.pager = (ViewPager) homeFragment.rootView.findViewById(R.id.pager);
            homeFragment.fragments = new ArrayList<Fragment>();
            FragmentManager fragmentManager = homeFragment.getChildFragmentManager();
            if (fragmentManager.getFragments() != null) {
                fragmentManager.getFragments().clear();
            }
            HomePagerAdapter adapter = new HomePagerAdapter(homeFragment, fragmentManager);
            homeFragment.fragments.add(new DealStatsFragment("0", "0"));
            homeFragment.fragments.add(new OrderStatsFragment("0", "0"));
            homeFragment.fragments.add(new AppointmentStatsFragment("0", "0"));
            homeFragment.pager.setAdapter(adapter);

            CirclePageIndicator indicator = (CirclePageIndicator) homeFragment.rootView.findViewById(R.id.indicator);
            indicator.setViewPager(homeFragment.pager);
            homeFragment.toast("网络请求失败，请稍后再试");
        }
    }
}
