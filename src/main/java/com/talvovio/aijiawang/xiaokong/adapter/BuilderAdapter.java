/*
 * Binds a JSON array of customer records to list rows built from the item_show_builder layout. Two
 * integers fixed at construction decide what each row shows: mode picks one of three row formats,
 * and for mode 0, kind picks which status set and date field are read. getCount sizes the list
 * from items, and getView reads the record at the same position, fills name, call and phone, then
 * takes the branch for mode. The view fields are shared across calls and are reassigned on every
 * bind.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class BuilderAdapter extends BaseAdapter {
    /**
     * Supplies the context for inflating rows and for reading colors and resources.
     */
    public MyApplication application;
    /**
     * This and the TextView fields below are reassigned by every getView call. Outside it they
     * refer to the row bound most recently, or are null before the first call.
     */
    public ImageView statusIcon;
    /**
     * Records to show. This is null when the two-argument constructor is used, and getCount treats
     * that as an empty list.
     */
    public JSONArray items;
    /**
     * Used only when mode is 0. Values 1, 2 and 3 pick the status set read from "status", together
     * with the appointmentDate, subscriptionDate or contractDate field. Any other value switches
     * to the layout driven by "type".
     */
    public int kind;
    /**
     * 0 picks the kind-dependent layout, 1 the fundType/type layout with the follow-type label,
     * and 2 the null-checked approval layout. Any other value leaves only name, call and phone
     * filled.
     */
    public int mode;
    public TextView nameText, callText, telText, statusText, orderText, timeText, levelText, followTypeText;

    /**
     * Leaves items null and mode at its default of 0, so the list stays empty until items is
     * assigned.
     */
    public BuilderAdapter(MyApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    /**
     * Stores the caller's array reference itself, so later changes the caller makes to arr appear
     * at the next bind.
     */
    public BuilderAdapter(MyApplication application, int kind, JSONArray arr, int mode) {
        this.application = application;
        this.kind = kind;
        items = arr;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so getView is not reached while items is unset.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.getJSONObject(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject jsonObject = items.getJSONObject(position);
        // A recycled row arrives with the texts, colors and visibility of its previous record, so
        // each value set below replaces what was there.
        if (convertView == null) {
            convertView = View.inflate(application, R.layout.item_show_builder, null);
        }
        nameText = (TextView) convertView.findViewById(R.id.builderName);
        // The name color is set on every bind, not only on inflation, so every row starts from the
        // same color.
        nameText.setTextColor(application.getResources().getColor(R.color.qianhei));
        nameText.setText(jsonObject.getString("name"));

        callText = (TextView) convertView.findViewById(R.id.sex);
        callText.setText(jsonObject.getString("call"));
        telText = (TextView) convertView.findViewById(R.id.tel);
        telText.setText(jsonObject.getString("phoneNo1"));
        timeText = (TextView) convertView.findViewById(R.id.addTime);
        statusText = (TextView) convertView.findViewById(R.id.textChange);
        levelText = (TextView) convertView.findViewById(R.id.dengji);
        // The level label is hidden for every mode and kind.
        levelText.setVisibility(View.GONE);
        orderText = (TextView) convertView.findViewById(R.id.ordercol);
        followTypeText = (TextView) convertView.findViewById(R.id.followtype);
        statusIcon = (ImageView) convertView.findViewById(R.id.followStatus);
        // Mode 0: the status text, its color and the optional icon come from a per-kind switch on
        // "status".
        if (mode == 0) {
            switch (kind) {
                case 1:
                    // Java's switch on a String calls hashCode on it, so "status" must be present;
                    // a null value throws NullPointerException.
                    String preStatus = jsonObject.getString("status");
                    switch (preStatus) {
                        case "Canceled":
                            statusText.setText("已退预约");
                            statusText.setTextColor(application.getResources().getColor(R.color.qianhong));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        case "Valid":
                            statusText.setText("已预约");
                            statusText.setTextColor(application.getResources().getColor(R.color.green));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        // A pending cancellation shows the same green label as "Valid" but also
                        // makes statusIcon visible with its own drawable. It is the only case in
                        // this kind where the icon appears.
                        case "Cancel_Pending":
                            statusText.setText("已预约");
                            statusText.setTextColor(application.getResources().getColor(R.color.green));
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setBackgroundResource(R.drawable.tuiyuyuezhong);
                            break;
                        case "Pending":
                            statusText.setText("新增审核中");
                            statusText.setTextColor(application.getResources().getColor(R.color.blue));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        // Any unlisted status gets a fallback label in qianheiT and no icon.
                        default:
                            statusText.setText("未知状态");
                            statusText.setTextColor(application.getResources().getColor(R.color.qianheiT));
                            statusIcon.setVisibility(View.GONE);
                    }
                    // In the three status kinds, orderText holds the date caption and timeText
                    // holds the date itself.
                    orderText.setText("预约时间");
                    // TextUtils.isEmpty covers both a missing key (null) and an empty string. The
                    // date is cut to its first ten characters, so a non-empty value shorter than
                    // ten throws StringIndexOutOfBoundsException.
                    if (!TextUtils.isEmpty(jsonObject.getString("appointmentDate"))) {
                        timeText.setText(jsonObject.getString("appointmentDate").substring(0, 10));
                    }
                    break;
                case 2:
                    // Follows the same pattern as kind 1 with the booking status names; the icon
                    // shows only for "Booking_Cancel_Application_Pending".
                    String dePreStatus = jsonObject.getString("status");
                    switch (dePreStatus) {
                        case "Booking_Application_Pending":
                            statusText.setText("新增审核中");
                            statusText.setTextColor(application.getResources().getColor(R.color.blue));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        case "Booking_Canceled":
                            statusText.setText("已退定购");
                            statusText.setTextColor(application.getResources().getColor(R.color.qianhong));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        case "Booking_Cancel_Application_Pending":
                            statusText.setText("已定购");
                            statusText.setTextColor(application.getResources().getColor(R.color.green));
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setBackgroundResource(R.drawable.tuidinggouzhong);
                            break;
                        case "Booked":
                            statusText.setText("已定购");
                            statusText.setTextColor(application.getResources().getColor(R.color.green));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        default:
                            statusText.setText("未知状态");
                            statusText.setTextColor(application.getResources().getColor(R.color.qianheiT));
                            statusIcon.setVisibility(View.GONE);
                    }
                    orderText.setText("定购时间");
                    // Takes the first ten characters of subscriptionDate under the same non-empty
                    // check as above.
                    if (!TextUtils.isEmpty(jsonObject.getString("subscriptionDate"))) {
                        timeText.setText(jsonObject.getString("subscriptionDate").substring(0, 10));
                    }
                    break;
                case 3:
                    // Contract statuses follow the same pattern; only
                    // "Sign_Cancel_Application_Pending" shows the icon.
                    String signPreStatus = jsonObject.getString("status");
                    switch (signPreStatus) {
                        case "Sign_Cancel_Application_Pending":
                            statusText.setText("已签约");
                            statusText.setTextColor(application.getResources().getColor(R.color.green));
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setBackgroundResource(R.drawable.tuiqianyuezhong);
                            break;
                        case "Signed":
                            statusText.setText("已签约");
                            statusText.setTextColor(application.getResources().getColor(R.color.green));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        case "Sign_Application_Pending":
                            statusText.setText("新增审核中");
                            statusText.setTextColor(application.getResources().getColor(R.color.blue));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        case "Sign_Canceled":
                            statusText.setText("已退签约");
                            statusText.setTextColor(application.getResources().getColor(R.color.qianhong));
                            statusIcon.setVisibility(View.GONE);
                            break;
                        default:
                            statusText.setText("未知状态");
                            statusText.setTextColor(application.getResources().getColor(R.color.qianheiT));
                            statusIcon.setVisibility(View.GONE);
                    }
                    orderText.setText("签约时间");
                    if (!TextUtils.isEmpty(jsonObject.getString("contractDate"))) {
                        timeText.setText(jsonObject.getString("contractDate").substring(0, 10));
                    }
                    break;
                // Any kind other than 1, 2 or 3 takes this branch. The icon is made visible first
                // and the switch on "type" only picks its drawable, hiding the icon again for
                // unlisted types.
                default:
                    statusIcon.setVisibility(View.VISIBLE);
                    switch (jsonObject.getString("type")) {
                        case "Edit_Booked":
                            statusIcon.setBackgroundResource(R.drawable.dinggoubiangeng);
                            break;
                        case "Signed":
                            statusIcon.setBackgroundResource(R.drawable.qianyue);
                            break;
                        case "Edit_Signed":
                            statusIcon.setBackgroundResource(R.drawable.qianyuebiangeng);
                            break;
                        case "Appointment":
                            statusIcon.setBackgroundResource(R.drawable.yuyue);
                            break;
                        case "Cancel_Booked":
                            statusIcon.setBackgroundResource(R.drawable.tuidinggou);
                            break;
                        case "Cancel_Signed":
                            statusIcon.setBackgroundResource(R.drawable.tuiqianyue);
                            break;
                        case "Cancel_Appointment":
                            statusIcon.setBackgroundResource(R.drawable.tuiyuyue);
                            break;
                        case "Booked":
                            statusIcon.setBackgroundResource(R.drawable.dinggou_1);
                            break;
                        default:
                            statusIcon.setVisibility(View.GONE);
                    }
                    // The status text is shown as sent in "appStatus", and its color is not
                    // changed here.
                    statusText.setText(jsonObject.getString("appStatus"));
                    // createDate is split by character position: indexes 5 to 9 go to orderText
                    // and 11 to 18 go to timeText. The string must therefore have at least 19
                    // characters. For the pattern "YYYY-MM-DD hh:mm:ss", this yields "MM-DD" and
                    // "hh:mm:ss".
                    orderText.setText(jsonObject.getString("createDate").substring(5, 10));
                    timeText.setText(jsonObject.getString("createDate").substring(11, 19));

            }
        } else if (mode == 1) {
            // Mode 1: the icon and the follow-type label are both shown. fundType picks the icon
            // drawable, and a fundType outside the three cases leaves whatever background the view
            // already had.
            statusIcon.setVisibility(View.VISIBLE);
            followTypeText.setVisibility(View.VISIBLE);
            // typeStr is the label text for every type except ModifyPaymentMethod, which
            // overwrites it with a fixed string below.
            followTypeText.setText(jsonObject.getString("typeStr"));
            switch (jsonObject.getString("fundType")) {
                case "Signed":
                    statusIcon.setBackgroundResource(R.drawable.qianyue);
                    break;
                case "Appointment":
                    statusIcon.setBackgroundResource(R.drawable.yuyue);
                    break;
                case "Booked":
                    statusIcon.setBackgroundResource(R.drawable.dinggou_1);
                    break;
            }
            // "type" picks the label's rounded background and a matching text color. Unlisted
            // types keep the styling the recycled row already had.
            switch (jsonObject.getString("type")) {
                case "Refund":
                    followTypeText.setBackground(convertView.getResources().getDrawable(R.drawable.corner_textview_tk));
                    followTypeText.setTextColor(Color.parseColor("#41a10c"));

                    break;
                case "ToAccount":
                    followTypeText.setBackground(convertView.getResources().getDrawable(R.drawable.corner_textview_dz));
                    followTypeText.setTextColor(Color.parseColor("#ee041a"));
                    break;
                case "Delay":
                    followTypeText.setBackground(convertView.getResources().getDrawable(R.drawable.corner_textview_yq));
                    followTypeText.setTextColor(Color.parseColor("#483ff7"));
                    break;
                case "ModifyPaymentMethod":
                    followTypeText.setText("修改支付方式");
                    followTypeText.setBackground(convertView.getResources().getDrawable(R.drawable.corner_textview_xg));
                    followTypeText.setTextColor(Color.parseColor("#b506fe"));
                    break;
            }
            // Uses the same createDate slicing as the default branch of mode 0, with the same
            // 19-character minimum.
            statusText.setText(jsonObject.getString("appStatus"));
            orderText.setText(jsonObject.getString("createDate").substring(5, 10));
            timeText.setText(jsonObject.getString("createDate").substring(11, 19));
        }
        else if (mode == 2) {
            // Mode 2: the icon and the follow-type label are hidden. Each value below is written
            // only when its key is non-null, and statusText here comes from "approvalStatus".
            statusIcon.setVisibility(View.GONE);
            followTypeText.setVisibility(View.GONE);
            if (jsonObject.getString("name") != null) {
                nameText.setText(jsonObject.getString("name"));
            }
            if (jsonObject.getString("call") != null) {
                callText.setText(jsonObject.getString("call"));
            }
            if (jsonObject.getString("approvalStatus") != null) {
                statusText.setText(jsonObject.getString("approvalStatus"));
            }
            if (jsonObject.getString("phoneNo1") != null) {
                telText.setText(jsonObject.getString("phoneNo1"));
            }

            // The null check guards the slicing, but a present createDate still needs at least 19
            // characters.
            if (jsonObject.getString("createDate") != null) {

                orderText.setText(jsonObject.getString("createDate").substring(5, 10));
                timeText.setText(jsonObject.getString("createDate").substring(11, 19));
            }

        }
        return convertView;
    }
}
