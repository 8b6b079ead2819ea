/*
 * Builds the home screen: it inflates the layout, binds its views, wires every clickable view to a
 * HomeClickListener and subscribes to EventBus. Network work goes through three response handlers
 * that write back into this fragment's package fields: HomeStatisticsHandler fills the count
 * texts, SalesStatisticsHandler stores the sales strings and builds the statistics pager, and
 * RemindMessageHandler pops up pending work. A ChangeProject event re-applies permissions, reloads
 * statistics and reminders, and shows a progress HUD that HomeHandler closes after a delay. Views
 * must be bound before any handler responds, since the handlers write straight into them.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.talvovio.aijiawang.xiaokong.money.ImageRecycler;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    /**
     * Looked up and given its adapter by SalesStatisticsHandler, not by bindViews, so it stays
     * null until a sales response arrives.
     */
    ViewPager pager;
    public CircleImageView userPic;
    View rootView;
    TextView firstCallText;
    TextView firstVisitText;
    TextView againCallText;
    TextView againVisitText;
    TextView myBuilderText;
    TextView myPendingText;

    /**
     * Pages for the statistics pager; replaced with a fresh list of three pages on each
     * SalesStatisticsHandler response and read live by HomePagerAdapter.
     */
    List<Fragment> fragments;

    private ImageView messageIcon;
    private ImageView userIcon;
    private ImageView searchIcon;

    private TextView addBuilderView;
    private TextView followUpView;

    private RelativeLayout firstCallLayout;
    private RelativeLayout firstVisitLayout;
    private RelativeLayout againCallLayout;
    private RelativeLayout againVisitLayout;
    private RelativeLayout myBuildersLayout;
    private RelativeLayout myPendingLayout;


    private LinearLayout projectNameLayout;
    private LinearLayout addFollowLayout;
    private TextView projectNameText;
    private TextView amPmText;
    private TextView dateText;
    /**
     * Sales figures written by SalesStatisticsHandler: amounts are the server value divided by
     * 10000 and formatted, quantities are kept as the server's strings.
     */
    String signedAmount;
    String signedQty;
    String bookedAmount;
    String bookedQty;
    String appointmentAmount;
    String appointmentQty;

    //进度条
    ZprogressRFT progressHud;



    private List<String> pendingItems = new ArrayList<String>();

    //消息关闭进度条
    private Handler handler = new HomeHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as the container adds it; every findViewById in this class
        // and in the handlers searches this root.
        rootView = inflater.inflate(R.layout.activity_home_fragment, container, false);
        // bindViews must run before onClick, because onClick sets listeners on the view fields
        // that bindViews assigns and would hit null otherwise.
        bindViews();
        onClick();
        // Required for onEventMainThread to receive TypedCode events; onDestroy unregisters the
        // same instance.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //切换项目时通知主页面重新访问
    public void onEventMainThread(TypedCode event) {
        // Only code 1313 with type ChangeProject is acted on; every other code or type is ignored.
        switch (event.getCode()){
            case 1313:
                if(event.getType().equals("ChangeProject")){
                    // When permissions are null this path leaves both buttons as they were but
                    // still reloads statistics and reminders.
                    if(app.getPermissions()!=null){
                        if (!app.getPermissions().contains("Customer_Counselor")){
                            // GONE frees the follow-up button's space, while the add button below
                            // is made INVISIBLE and keeps its place; listeners are cleared or
                            // restored together with visibility so the wiring matches the new
                            // project's permissions.
                            followUpView.setVisibility(View.GONE);
                            followUpView.setOnClickListener(null);
                        }else {
                            followUpView.setVisibility(View.VISIBLE);
                            followUpView.setOnClickListener(new HomeClickListener(this));
                        }
                        if (!app.getPermissions().contains("Customer_Create")){
                            addBuilderView.setVisibility(View.INVISIBLE);
                            addBuilderView.setOnClickListener(null);
                        }else {
                            addBuilderView.setVisibility(View.VISIBLE);
                            addBuilderView.setOnClickListener(new HomeClickListener(this));
                        }
                    }
                    // Both statistics requests and the reminder request start here and run in
                    // parallel; the HUD is not tied to their completion.
                    getHomeInfo();
                    progressHud = ZprogressRFT.getInstance(getActivity());
                    progressHud.show();
                    // What 111 is the message HomeHandler treats as dismiss; sent 600 ms later, it
                    // closes the HUD whether or not the requests have finished.
                    Message msg = handler.obtainMessage(111);
                    handler.sendMessageDelayed(msg,600);
                    loadRemindMessages();
                }
                break;
            default:

                break;
        }
    }

    /**
     * 获取主页面统计信息
     */
    public void getHomeInfo(){
        // The title is refreshed before the requests so it shows the current project even if both
        // requests fail.
        projectNameText.setText(app.getProject().getProjectname());
        //    调用统计信息
        AsyncHttpClient client = new AsyncHttpClient();
        // Each request gets its own client carrying a bearer token from the current access token,
        // and the project id is appended directly to the URL resource string.
        client.addHeader("Authorization", "Bearer "+app.getAccessToken().getAccess_token());
        client.post(getResources().getString(R.string.GetStatisticsCount)+app.getProject().getProjectid(),new HomeStatisticsHandler(this));
        //    调用销售统计
        AsyncHttpClient client2 = new AsyncHttpClient();
        client2.addHeader("Authorization", "Bearer "+app.getAccessToken().getAccess_token());
        // The sales response rebuilds the pager, so calling this again replaces the earlier pages
        // rather than adding to them.
        client2.post(getResources().getString(R.string.GetSalesStatistics)+app.getProject().getProjectid(),new SalesStatisticsHandler(this));

    }

    /**
     * View 绑定
     */
    private void bindViews() {
        searchIcon = (ImageView)rootView.findViewById(R.id.searchUser);
        addBuilderView = (TextView)rootView.findViewById(R.id.addBuilder);
        followUpView = (TextView)rootView.findViewById(R.id.followUp);


        firstCallText = (TextView)rootView.findViewById(R.id.todayFirstCallValue);
        firstVisitText = (TextView)rootView.findViewById(R.id.todayFirstVisitValue);
        againCallText = (TextView)rootView.findViewById(R.id.todayAgainCallValue);
        againVisitText = (TextView)rootView.findViewById(R.id.todayAgainVisitValue);
        myBuilderText = (TextView)rootView.findViewById(R.id.myBuilderValue);
        myPendingText = (TextView)rootView.findViewById(R.id.myPendingValue);


        firstCallLayout = (RelativeLayout)rootView.findViewById(R.id.todayFirstCall);
        firstVisitLayout = (RelativeLayout)rootView.findViewById(R.id.todayFirstVisit);
        againCallLayout = (RelativeLayout)rootView.findViewById(R.id.todayAgainCall);
        againVisitLayout = (RelativeLayout)rootView.findViewById(R.id.todayAgainVisit);
        myBuildersLayout = (RelativeLayout)rootView.findViewById(R.id.myBuilders);
        myPendingLayout = (RelativeLayout)rootView.findViewById(R.id.myPending);

        messageIcon = (ImageView)rootView.findViewById(R.id.xiaoxi);
        userIcon = (ImageView)rootView.findViewById(R.id.user);
        projectNameLayout = (LinearLayout)rootView.findViewById(R.id.projectNameLiner);
        projectNameText = (TextView)rootView.findViewById(R.id.projectName);
        // Set once here and again by getHomeInfo after a project change.
        projectNameText.setText(app.getProject().getProjectname());

        userPic = (CircleImageView)rootView.findViewById(R.id.userPic);

        amPmText = (TextView)rootView.findViewById(R.id.aMPm);
        Calendar cal = new GregorianCalendar();
        // The greeting depends only on whether the device clock is before or after noon when the
        // views are bound; it is not updated while the view stays open.
        int AMorPM = cal.get(Calendar.AM_PM);
        switch (AMorPM) {
            case Calendar.AM:
                amPmText.setText("上午好");
                break;
            case Calendar.PM:
                amPmText.setText("下午好");
                break;
            default:
                break;
        }
//        显示系统时间
       SimpleDateFormat format = new SimpleDateFormat("MM月dd日  EEEE");
        dateText = (TextView)rootView.findViewById(R.id.dateAndWeek);
        // The date uses the default locale's full weekday name and, like the greeting, is fixed at
        // bind time.
        dateText.setText(format.format(new Date()));

        addFollowLayout = (LinearLayout)rootView.findViewById(R.id.addANdFollow);
//        判断权限
        if(app.getPermissions()!=null){
            // A missing Customer_Counselor permission hides the follow-up button; with null
            // permissions it stays visible.
            if (!app.getPermissions().contains("Customer_Counselor")){
                followUpView.setVisibility(View.GONE);
                followUpView.setOnClickListener(null);
            }
        }

        // Reminders are requested as soon as views are bound, so the dialog can appear on first
        // display.
        loadRemindMessages();

    }

    /**
     * 加载提醒信息
     */
    private void loadRemindMessages() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization","Bearer "+app.getAccessToken().getAccess_token());
        // A GET, unlike the two statistics POSTs; RemindMessageHandler shows a dialog only when
        // the response count is above zero.
        client.get(getResources().getString(R.string.GetRemindMessage)+app.getProject().getProjectid(), new RemindMessageHandler(this));
    }


    /**
     *  设置onclick事件
     */
    public void  onClick(){
        messageIcon.setOnClickListener(new HomeClickListener(this));
        userIcon.setOnClickListener(new HomeClickListener(this));
        projectNameLayout.setOnClickListener(new HomeClickListener(this));
        // Requires getPermissions to be non-null when the view is created, since contains is
        // called on it directly here.
        if (!app.getPermissions().contains("Customer_Create")){
            addBuilderView.setVisibility(View.INVISIBLE);
            addBuilderView.setOnClickListener(null);
        }else {
            addBuilderView.setOnClickListener(new HomeClickListener(this));
        }
        // A GONE view takes no taps, so this listener has no effect while bindViews has hidden the
        // button; a ChangeProject event sets visibility and listener again.
        followUpView.setOnClickListener(new HomeClickListener(this));

        firstCallLayout.setOnClickListener(new HomeClickListener(this));
        firstVisitLayout.setOnClickListener(new HomeClickListener(this));
        againCallLayout.setOnClickListener(new HomeClickListener(this));
        againVisitLayout.setOnClickListener(new HomeClickListener(this));
        myBuildersLayout.setOnClickListener(new HomeClickListener(this));
        myPendingLayout.setOnClickListener(new HomeClickListener(this));
        searchIcon.setOnClickListener(new HomeClickListener(this));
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the avatar image and unsubscribes from EventBus, matching the register call
        // made in onCreateView.
        ImageRecycler imageRecycler = new ImageRecycler();
        imageRecycler.recycleImageView(userPic);
        EventBus.getDefault().unregister(this);


    }
}
