/*
 * Routes clicks from the action buttons of a DingGouDetails screen by view id, reading its parsed
 * detailsJson, extras and app context. Some buttons open other activities with bundles built from
 * detailsJson. Others show confirmation dialogs whose handlers take this listener as parent to
 * reach details2. Results come back under request codes 29, 30 and 1. Every branch reading
 * detailsJson needs the details reply to have arrived first.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory;

public class DingGouDetailsActionClickListener implements View.OnClickListener {

    final DingGouDetails details2;

    public DingGouDetailsActionClickListener(DingGouDetails details2){
        this.details2 = details2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Prints the details, then starts AddQianYue with the bundle details2 builds for the
            // Booked_Signed key.
            case R.id.dingGouzhuanQianYue:
                System.out.println(details2.detailsJson.toJSONString());
                Bundle bundle = details2.getBundle("Booked_Signed");
                details2.startActivity(AddQianYue.class, bundle);
                break;
            case R.id.shengherizhi:
                Bundle bundle2 = new Bundle();
                // Passes approvalLog serialized back to a JSON string, since the Bundle carries it
                // as a String.
                bundle2.putString("approvalLog", details2.detailsJson.getJSONArray("approvalLog").toJSONString());
                details2.startActivity(ShengHeHistory.class, bundle2);
                break;
            case R.id.bohui:
                // Forwards the screen's own extras unchanged to RejectTransaction under request
                // code 29.
                details2.startActivityForResult(RejectTransaction.class, details2.extras,
                        29);
                break;
            case R.id.tuiDinggou:

                // The button's current label chooses the action. 撤销 asks to cancel the booking in
                // place, and any other label opens CancelTrans.
                if (details2.cancelBookingView.getText().toString().equals("撤销")) {
                    new AlertDialog.Builder(details2).
                            setMessage("您确定要取消定购吗").
                            setPositiveButton("确定", new DingGouCancelOrderConfirmListener(this))
                            .setNegativeButton("取消", new DingGouCancelOrderDismissListener(this))
                            .show();

                } else {
                    Intent intent2 = new Intent(details2.app,
                            CancelTrans.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("id", details2.extras.getString("id"));
                    // Choice 0 matches neither case in CancelTrans, so its layout texts stay as
                    // defined.
                    bundle3.putInt("choice", 0);
                    // toAccountAmount is read from inside paymentPlan and houseDec from inside
                    // houseInfo, so both nested objects must be present.
                    bundle3.putString("toAccount", details2.detailsJson.getJSONObject("paymentPlan").getString("toAccountAmount"));
                    bundle3.putString("name", details2.detailsJson.getString("name"));
                    bundle3.putString("houseDec", details2.detailsJson.getJSONObject("houseInfo").getString("houseDec"));
                    bundle3.putString("deposit", details2.detailsJson.getString("deposit"));
                    intent2.putExtras(bundle3);
                    details2.startActivityForResult(intent2, 1);
                }

                break;
            case R.id.tongguo:
                new AlertDialog.Builder(details2).
                        setMessage("您确定要通过定购吗").
                        setPositiveButton("确定", new DingGouApproveConfirmListener(this)).
                        setNegativeButton("取消", new DingGouApproveDismissListener(this))
                        .show();
                break;
            case R.id.bianji:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("bianji", true);
                bundle1.putString("details", details2.detailsJson.toJSONString());
                // Only two statuses open an editor, both under request code 30.
                // Booking_Application_Pending edits in AddDingGou,
                // Booking_Cancel_Application_Pending edits the pending cancellation in
                // CancelTrans, and any other status does nothing.
                if (details2.detailsJson.getString("status").equals("Booking_Application_Pending")) {

                    details2.startActivityForResult(AddDingGou.class, bundle1, 30);
                } else if (details2.detailsJson.getString("status").equals("Booking_Cancel_Application_Pending")) {
                    bundle1.putString("name", details2.detailsJson.getString("name"));
                    bundle1.putString("houseDec", details2.detailsJson.getJSONObject("houseInfo").getString("houseDec"));
                    bundle1.putString("toAccount", details2.detailsJson.getJSONObject("paymentPlan").getString("toAccountAmount"));
                    bundle1.putInt("choice", 0);
                    bundle1.putString("deposit", details2.detailsJson.getString("deposit"));

                    try {
                        // The first cancelSubscriptions entry with status Pending supplies id and
                        // Json. For example, with statuses Done, Pending, Pending only the second
                        // entry is used. If none matches, neither key is put. A missing array
                        // throws, the exception is swallowed, and CancelTrans still starts.
                        for (int i = 0; i < details2.detailsJson.getJSONArray("cancelSubscriptions").size(); i++) {
                            if (details2.detailsJson.getJSONArray("cancelSubscriptions").getJSONObject(i).getString("status").equals("Pending")) {
                                bundle1.putString("id", details2.detailsJson.getString("id"));
                                bundle1.putString("Json", details2.detailsJson.getJSONArray("cancelSubscriptions").getJSONObject(i).toJSONString());
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }

                    details2.startActivityForResult(CancelTrans.class, bundle1, 30);
                }

                break;
            default:
                break;
        }//switch-end
    }
}
