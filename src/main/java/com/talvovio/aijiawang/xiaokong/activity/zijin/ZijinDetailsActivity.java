/*
 * Shows a customer's capital details with two tabs, payment progress and payment plan, each a
 * PaymentPlanFragment inside a ViewPager driven by a TabPageIndicator. initViews, called once from
 * onCreate, binds the views, builds both fragments from the starting intent's extras and wires the
 * pager to the indicator. getdata separately requests details from the GETCapital resource plus
 * the "planid" extra and passes the response to DetailsResponseHandler. A result with code 1
 * updates the follow-up date and customer name. EventBus status messages with codes 27, 49 or 50
 * close the screen, and leaving by back applies the pre_in/pre_out transition.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.payment.progress.PaymentPlanFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZijinDetailsActivity extends BaseActivity implements OnPageChangeListener {
    private TextView customerNameView;
    private TextView numberView;
    private TextView buyer1NameView;
    private TextView buyer2NameView;
    private TextView buyer1NumView;
    private TextView buyer2NumView;

    private TextView houseNoView;
    private TextView moneyView;
    private TextView discountView;
    private TextView signPriceView;

    private TextView paidView;
    private TextView toPayView;

    private Bundle args;
    private TextView foundTypeView;

    public  ViewPager viewPager;
    JSONObject planData;
    public static final String[] TITLES = new String[]{"付款进度", "付款计划"}; //标签栏名字
    List<Fragment> fragments;

    private TabPageIndicator tabIndicator;

    private Fragment paymentFragment;
    private Fragment planFragment;
    private String currentTab = "list";
    /**
     * Public; in this class it is assigned only by onActivityResult, so it stays null until a
     * result with code 1 arrives.
     */
    public String nextFollowDate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zijin_details);
        initViews();
    }

    private void initViews() {
        args = getIntent().getExtras();

        customerNameView = (TextView) findViewById(R.id.customername);
        numberView = (TextView) findViewById(R.id.number);
        buyer1NameView = (TextView) findViewById(R.id.maishouren1);
        buyer2NameView = (TextView) findViewById(R.id.maishouren2);
        buyer1NumView = (TextView) findViewById(R.id.num1);
        buyer2NumView = (TextView) findViewById(R.id.num2);

        houseNoView = (TextView) findViewById(R.id.fanghao);
        moneyView = (TextView) findViewById(R.id.money);
        discountView = (TextView) findViewById(R.id.youhui);
        signPriceView = (TextView) findViewById(R.id.qianyueprice);

        paidView = (TextView) findViewById(R.id.payed);
        toPayView = (TextView) findViewById(R.id.topay);
        foundTypeView = (TextView) findViewById(R.id.foundtype);

        viewPager = (ViewPager) findViewById(R.id.followAndOpport);
        // Keeps one page on each side of the current one alive, so with two tabs both fragments
        // stay created while switching.
        viewPager.setOffscreenPageLimit(1);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        fragments = new ArrayList<>();

          // This fragment is constructed with the full intent extras, then receives the ten-key
          // copy below as its arguments.
          paymentFragment=new PaymentPlanFragment(args);
                // From here on args refers to the new Bundle; every getString below reads from
                // the intent extras kept in extras.
                Bundle extras = args;
                args=new Bundle();
                args.putString("id", extras.getString("id"));
                args.putString("name", extras.getString("name"));
                args.putString("sex", extras.getString("sex"));
                args.putString("tel", extras.getString("tel"));
                args.putString("position", extras.getString("position"));
                args.putString("nextFollowDate", extras.getString("nextFollowDate"));
                args.putString("customerLevel", extras.getString("customerLevel"));
                args.putString("comments", extras.getString("comments"));
                args.putString("phoneNo2", extras.getString("phoneNo2"));
                args.putString("phoneNo3", extras.getString("phoneNo3"));
                paymentFragment.setArguments(args);
                // 将数据传入付款计划Fragment
          planFragment = new PaymentPlanFragment(args);
          // The plan fragment's constructor gets the ten-key bundle, but its arguments hold only
          // the "id" value copied from that bundle.
          Bundle bundle = new Bundle();
          bundle.putString("id", args.getString("id"));
          planFragment.setArguments(bundle);


        fragments.add(paymentFragment);
        fragments.add(planFragment);

        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));

        // TabPageIndicator needs the pager to have an adapter when setViewPager is called, so this
        // must follow setAdapter. The indicator then listens to the pager itself and forwards page
        // events to this activity through setOnPageChangeListener.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取返回的数据，更新下次跟进日期和客户名
        if (1 == resultCode && null != data) {
            // Reached only for result code 1 with a returned intent; any other result leaves the
            // stored date and the shown name as they were.
            nextFollowDate = data.getExtras().getString("nextFollowDate");
            customerNameView.setText(data.getExtras().getString("name"));
        }
    }


    public void getdata() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Same Bearer scheme as the other requests: the app's current access token must exist
        // before this call.
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GETCapital);
        // "planid" is read from the intent extras and is appended to the GETCapital string resource.
        url = url + getIntent().getExtras().getString("planid");
        // No request parameters are sent. The response is handled asynchronously by
        // DetailsResponseHandler, which is built with this activity.
        client.get(url, null, new DetailsResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus so no StatusMessage reaches it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers StatusMessage events to this method on the main thread. Code 27 sets the
     * reverse transition and then finishes; codes 49 and 50 finish without it; any other code is
     * ignored. One message can match only one of the two checks.
     */
    public void onEventMainThread(StatusMessage message) {
        if (message.getCode() == 27) {
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            finish();
        }
        if (message.getCode() == 49 || message.getCode() == 50) {
            finish();
        }
    }

    /**
     * This and the next two callbacks are required by OnPageChangeListener. Scrolling and page
     * selection are not acted on here.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void goback(View v) {
        // Delegates to onBackPressed so this handler and the back key share one exit path and
        // transition.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. The pre_in/pre_out transition is then set for the
        // exit, followed by finish.
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
    }
}
