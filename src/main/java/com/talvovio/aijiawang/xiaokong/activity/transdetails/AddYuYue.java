/*
 * Shows an appointment form for one buyer, with three date rows, a channel row, card number,
 * amount and remark fields, and an operate button. Add mode fills name, sex, phone and card number
 * from a PersonInfo under "builder" and sets all three dates to today. Edit mode, chosen by a true
 * "bianji" extra, parses the "details" JSON string and fills every field from it. All clickable
 * rows and the button get AddYuYueClickListener instances bound to this activity, and a child
 * result with request code 2 ends the screen.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AddYuYue extends BaseActivity {
    PersonInfo builder;
    JSONObject details;
    Bundle arguments;

    int status;
    private TextView nameText;
    private TextView sexText;
    private TextView telText;
    private LinearLayout appointmentDateLayout;
    private LinearLayout appointmentDgLayout;
    private LinearLayout appointmentDzLayout;
    LinearLayout channelLayout;
    TextView appointmentDateText;
    TextView channelText;
    TextView appointmentDgDateText;
    TextView appointmentDzDateText;
    EditText cardNoEdit;
    EditText amountEdit;
    TextView operateButton;
    private RelativeLayout detailsLayout;
    EditText remarkEdit;

    private TextView titleText;
    OptionsPopupWindow channelPicker;
    ArrayList<String> channelOptions;
    /**
     * Holds the channel alongside its text view; edit mode sets it from the "details" channel, and
     * add mode leaves it null here.
     */
    String channelName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_details_yuyue_add);
        initViews();
        onclick();
    }

    private void onclick() {
        appointmentDateLayout.setOnClickListener(new AddYuYueClickListener(this));
        appointmentDgLayout.setOnClickListener(new AddYuYueClickListener(this));
        appointmentDzLayout.setOnClickListener(new AddYuYueClickListener(this));
        channelLayout.setOnClickListener(new AddYuYueClickListener(this));
        operateButton.setOnClickListener(new AddYuYueClickListener(this));
        detailsLayout.setOnClickListener(new AddYuYueClickListener(this));
    }

     /*
     添加状态  传 builder
     编辑状态  传 bianji 和 details
     */

    private void initViews() {
        arguments = getIntent().getExtras();
        // Read before the mode check, so the intent must carry extras in both modes; in edit mode
        // builder may be absent, because only the add branch uses it.
        builder = (PersonInfo) arguments.getSerializable("builder");
        nameText = (TextView) findViewById(R.id.transname);
        sexText = (TextView) findViewById(R.id.sex);
        telText = (TextView) findViewById(R.id.transtel);
        appointmentDateText = (TextView) findViewById(R.id.appointmentDate);
        appointmentDgDateText = (TextView)findViewById(R.id.appointmentdgDate);
        appointmentDzDateText = (TextView)findViewById(R.id.appointmentdzDate);
        // Formats as year-month-day with the default locale and time zone, and is used only for
        // the add-mode default dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        channelText = (TextView) findViewById(R.id.channel);
        cardNoEdit = (EditText) findViewById(R.id.cardNo);
        amountEdit = (EditText) findViewById(R.id.amount);
        remarkEdit = (EditText)findViewById(R.id.beizhu);

        appointmentDateLayout = (LinearLayout) findViewById(R.id.appointmentDatelinear);
        appointmentDgLayout = (LinearLayout)findViewById(R.id.appointmentdgDatelinear);
        appointmentDzLayout = (LinearLayout)findViewById(R.id.appointmentdzDatelinear);
        channelLayout = (LinearLayout) findViewById(R.id.channelLinear);
        operateButton = (TextView) findViewById(R.id.caozuo);
        detailsLayout = (RelativeLayout)findViewById(R.id.gotoDetails);

        if (arguments!=null && arguments.getBoolean("bianji",false)) {
            // titleText is looked up and set only in edit mode, so it stays null in add mode.
            titleText = (TextView)findViewById(R.id.name);
            titleText.setText("编辑预约单");
            details = JSON.parseObject(arguments.getString("details"));
            nameText.setText(details.getString("name"));
            sexText.setText(details.getString("call"));
            telText.setText(details.getString("phoneNo1"));
            // Each appointment date must have at least 10 characters, of which only the
            // year-month-day prefix of a longer timestamp is kept; a shorter or missing value
            // throws StringIndexOutOfBoundsException or NullPointerException.
            appointmentDateText.setText(details.getString("appointmentDate").substring(0,10));
            appointmentDgDateText.setText(details.getString("appointedSubscriptionDate").substring(0,10));
            appointmentDzDateText.setText(details.getString("appointedToAccountDate").substring(0,10));
            cardNoEdit.setText(details.getString("cardNo"));
            amountEdit.setText(details.getString("amount"));
            remarkEdit.setText(details.getString("remark"));
            channelText.setText(details.getString("channel"));
            channelName = details.getString("channel");
        } else {
            nameText.setText(builder.getName());
            sexText.setText(builder.getSex());
            telText.setText(builder.getTel());
            // A new appointment starts with all three dates set to the current day.
            appointmentDateText.setText(sdf.format(new Date()));
            appointmentDgDateText.setText(sdf.format(new Date()));
            appointmentDzDateText.setText(sdf.format(new Date()));
            cardNoEdit.setText(builder.getCode());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 finishes this activity with result 1, whatever the child's resultCode.
        if (requestCode == 2) {
            setResult(1);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of closing at once; both listeners receive this
        // activity.
        new AlertDialog.Builder(this).setMessage("您确定要放弃此次编辑吗？").setPositiveButton("确定",new DialogFinishListener(this)).setNegativeButton("取消",new DialogNoOpListener(this)). show();
    }
}
