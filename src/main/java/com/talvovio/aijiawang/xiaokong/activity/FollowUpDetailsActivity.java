/*
 * Shows one customer's follow-up details from the intent extras. For users whose permissions
 * include Customer_Counselor, it turns the page into an editable form with save, time and picker
 * controls. For those users it also starts two asynchronous GET requests scoped to the current
 * project, each with a response handler that receives this activity. Without that permission the
 * action buttons are hidden and the click listeners cleared, which leaves a read-only view. A
 * result code 3 from a child activity is passed back to this screen's caller as result 1 before
 * the screen closes.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 跟进详情显示页面
 *
 */
public class FollowUpDetailsActivity extends BaseActivity {
    String customerId;
    private String customerName;
    private String sex;
    private String tel;
    String position;
    private String customerLevel;
    private RelativeLayout nextFollowLayout;
    private RelativeLayout thisFollowLayout;

    private TextView nameView;
    private TextView sexView;
    TextView telView;
    TextView levelView;
    TextView opportView;
    TextView nextFollowTimeView;
    TextView thisFollowTimeView;
    TextView remarkView;
    private TextView historyView;
    RelativeLayout typeLayout;
    RelativeLayout levelLayout;
    private LinearLayout saveLayout;
    private Button levelButton;
    private Button followButton;
    private Button timeButton;
    private Button time2Button;
    private ImageView callImage;

    /**
     * Never assigned in this class, so both stay null until other code holding this activity
     * assigns them.
     */
    JSONArray opportunityList;
    JSONArray followUpList;
    /**
     * Shared by both loaders, and each one overwrites it. After initViews it holds the last URL
     * built, the opportunities one.
     */
    private String requestUrl;
    /**
     * Boxed, so it is null until something sets it, and unboxing it while null would throw.
     */
    public Boolean editable;
    String opportId;
    String projectName;
    private String nextFollowDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_details_show);
        initViews();
    }

    private void initViews() {
        // Both requests are sent before any view is looked up. AsyncHttpClient delivers responses
        // later on the looper of the thread that created the handler, here the main thread, so
        // initViews has finished before any handler runs.
        if (app.getPermissions().contains("Customer_Counselor")) {
            loadFollowUps();
            loadOpportunities();
        }

        Bundle extras = this.getIntent().getExtras();
        this.customerId = extras.getString("id");
        this.customerName = extras.getString("name");
        this.sex = extras.getString("sex");
        this.tel = extras.getString("tel");
        this.position = extras.getString("position");
        this.nextFollowDate = extras.getString("nextFollowDate");
        this.customerLevel = extras.getString("customerLevel");
        this.thisFollowTimeView = (TextView) this.findViewById(R.id.thisFollowTime);
        // Formats today's date as a ten-character yyyy-MM-dd string. The same formatter is reused
        // in the try block below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.thisFollowTimeView.setText(sdf.format(new Date()));
        this.thisFollowLayout = (RelativeLayout) this.findViewById(R.id.thisFollow);
        this.time2Button = (Button) this.findViewById(R.id.gotoTime2);
        this.callImage = (ImageView) this.findViewById(R.id.lianxi);
        this.callImage.setOnClickListener(new DetailsClickListener(this));
        this.remarkView = (TextView) this.findViewById(R.id.beizhu);
        this.nameView = (TextView) this.findViewById(R.id.name);
        this.sexView = (TextView) this.findViewById(R.id.sex);
        this.telView = (TextView) this.findViewById(R.id.tel);
        this.opportView = (TextView) this.findViewById(R.id.opportItems);
        this.levelView = (TextView) this.findViewById(R.id.kehudengjiValue);
        this.historyView = (TextView) this.findViewById(R.id.followUpHistory);
        this.historyView.setOnClickListener(new DetailsClickListener(this));
        this.typeLayout = (RelativeLayout) this.findViewById(R.id.followUpType);
        this.levelLayout = (RelativeLayout) this.findViewById(R.id.keHuDengJi);
        this.nextFollowLayout = (RelativeLayout) this.findViewById(R.id.nextFollow);
        this.nextFollowTimeView = (TextView) this.findViewById(R.id.nextFollowTime);
        this.followButton = (Button) this.findViewById(R.id.gotoFollow);
        this.levelButton = (Button) this.findViewById(R.id.gotoDengji);
        this.timeButton = (Button) this.findViewById(R.id.gotoTime);
        this.saveLayout = (LinearLayout) this.findViewById(R.id.saveFollowUp);

        // The rows themselves stay visible, so their listeners are cleared as well as the buttons
        // hidden, which stops taps from doing anything.
        if (!app.getPermissions().contains("Customer_Counselor")) {
            this.saveLayout.setVisibility(View.GONE);
            this.saveLayout.setOnClickListener(null);
            this.levelButton.setVisibility(View.GONE);
            this.followButton.setVisibility(View.GONE);
            this.timeButton.setVisibility(View.GONE);
            this.time2Button.setVisibility(View.GONE);
            this.nextFollowLayout.setOnClickListener(null);
            this.thisFollowLayout.setOnClickListener(null);
            this.levelLayout.setOnClickListener(null);
            this.typeLayout.setOnClickListener(null);
            this.opportView.setVisibility(View.GONE);
        } else {
            this.saveLayout.setOnClickListener(new SaveFollowUpClickListener(this));
        }

        // Uses the same permission test as above. Only counselors get the next and current
        // follow-up rows wired to DetailsClickListener, which the dial icon and the history link
        // always get.
        if (app.getPermissions().contains("Customer_Counselor")) {
            this.nextFollowLayout.setOnClickListener(new DetailsClickListener(this));
            this.thisFollowLayout.setOnClickListener(new DetailsClickListener(this));
        }

        this.nameView.setText(this.customerName);

        // Here the sex extra is compared with 男 rather than "male". Any other value, and null,
        // show 女士.
        if (this.sex != null) {
            switch (this.sex) {
                case "男":
                    this.sexView.setText("先生");
                    break;
                default:
                    this.sexView.setText("女士");
                    break;
            }
        } else {
            this.sexView.setText("女士");
        }


        // All the display steps share one catch. One failure shows the 错误 toast and skips the
        // steps after it, while the tel and level set before it stay.
        try {

            this.telView.setText(this.tel);
            this.levelView.setText(this.customerLevel);
            System.out.println(this.nextFollowDate);
            // Keeps the first ten characters, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
            // yyyy-MM-dd. A null value or one shorter than ten characters throws into the catch
            // below.
            this.nextFollowTimeView.setText(this.nextFollowDate.substring(0, 10));
            this.thisFollowTimeView.setText(sdf.format(new Date()));
        } catch (Exception e) {
            this.toast("错误");
        }


    }

    private void loadOpportunities() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The URL is the string resource followed directly by the current project's id, with no
        // separator added here.
        this.requestUrl = this.app.getResources().getString(R.string.selectAllByOpportName) + this.app.getProject().getProjectid();
        client.get(this.requestUrl,
                new LevelListResponseHandler(this));
    }

    private void loadFollowUps() {
        AsyncHttpClient client = new AsyncHttpClient();
        this.requestUrl = this.app.getResources().getString(R.string.getFollowUpALLByProjectId) + this.app.getProject().getProjectid();
        client.get(this.requestUrl,
                new MethodListResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 is forwarded. The caller receives result 1 with the same data, and
        // this screen then closes through onBackPressed.
        if (3 == resultCode) {
            this.setResult(1, data);
            this.onBackPressed();
        }
    }

    @Override
    public void goback(View v) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
    }
}
