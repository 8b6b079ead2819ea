/*
 * Dispatches clicks on the appointment details screen (YuYueDetails) to the matching action. The
 * actions are: convert to a contract or an order, cancel or revoke, approve, reject, edit, and
 * view the approval log. Actions that need confirmation build an AlertDialog whose button
 * listeners keep a reference to this object; through its details field they reach the activity,
 * its detailJson and its extras. Screens whose outcome matters are started for a result with
 * request code 49, 29 or 30.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory;

public class YuYueDetailsClickListener implements View.OnClickListener {
    final YuYueDetails
            details;

    public YuYueDetailsClickListener(YuYueDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zhuanQIanyue: {
                // AddQianYue is started without a result, unlike the order conversion below.
                details.startActivity(AddQianYue.class, details.getBundle("Appointment_Signed"));
                break;
            }
            case R.id.zhuanDingggou: {

                details.startActivityForResult(AddDingGou.class, details.getBundle("Appointment_Booked"),
                        49);
                break;
            }
            case R.id.tuiYuYue: {
                // The cancel button's label selects the mode. When it reads "撤销" (revoke), the
                // confirm button runs chexiaoyuyue. Otherwise a new cancellation is prepared for
                // CancelTrans.
                if (details.cancelButton.getText().toString().equals("撤销")) {
                    new AlertDialog.Builder(details).setMessage("您确定要撤销预约吗")
                            .setPositiveButton("确定", new ChexiaoConfirmListener(this))
                            .setNegativeButton("取消", new ChexiaoCancelListener(this))
                            .show();
                } else {
                    Intent intent = new Intent(details.app,
                            CancelTrans.class);
                    Bundle bundle = new Bundle();
                    // The id, choice 2, the paymentPlan's toAccountAmount, the name and the amount
                    // are copied into the bundle that CancelTrans receives.
                    bundle.putString("id",
                            details.extras.getString("id"));
                    bundle.putInt("choice", 2);
                    bundle.putString("toAccount",
                            details.detailJson.getJSONObject("paymentPlan")
                                    .getString("toAccountAmount"));
                    bundle.putString("name",
                            details.detailJson.getString("name"));
                    bundle.putString("amount",
                            details.detailJson.getString("amount"));

                    intent.putExtras(bundle);
                    // The intent is built before the dialog, so the confirm listener only has to
                    // start it.
                    new AlertDialog.Builder(details)
                            .setMessage("您确定要取消预约吗")
                            .setPositiveButton("确定", new StartIntentDialogListener(this,intent))
                            .setNegativeButton("取消", new CancelTransCancelListener(this))
                            .show();
                }
                break;
            }
            case R.id.tongguo: {
                new AlertDialog.Builder(details).setMessage("您确定要通过预约吗")
                        .setPositiveButton("确定", new ApproveConfirmListener(this))
                        .setNegativeButton("取消", new ApproveCancelListener(this))
                        .show();
                break;
            }
            case R.id.bohui: {

                // The whole extras bundle is forwarded, so RejectTransaction receives the same
                // extras this screen was given.
                details.startActivityForResult(RejectTransaction.class, details.extras,
                        29);
                break;
            }
            case R.id.bianji: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bianji", true);
                bundle.putString("details", details.detailJson.toJSONString());
                // The status picks the editor. Pending opens AddYuYue with the full JSON,
                // Cancel_Pending opens CancelTrans for the pending cancellation, and any other
                // status opens nothing.
                if (details.detailJson.getString("status").equals("Pending")) {
                    details.startActivityForResult(AddYuYue.class, bundle,
                            30);
                } else if (details.detailJson.getString("status").equals(
                        "Cancel_Pending")) {
                    bundle.putInt("choice", 2);
                    bundle.putString("toAccount",
                            details.detailJson.getJSONObject("paymentPlan")
                                    .getString("toAccountAmount"));
                    bundle.putString("amount",
                            details.detailJson.getString("amount"));
                    bundle.putString("name",
                            details.detailJson.getString("name"));
                    // The first cancelAppointments entry with status Pending supplies the id and
                    // Json extras. If no entry matches, or the array is absent, the exception is
                    // swallowed and CancelTrans opens without those two extras.
                    try {
                    for (int i = 0; i <= details.detailJson.getJSONArray(
                            "cancelAppointments").size(); i++) {
                        if (details.detailJson.getJSONArray("cancelAppointments")
                                .getJSONObject(i).getString("status")
                                .equals("Pending")) {
                            bundle.putString("id",
                                    details.detailJson.getString("id"));
                            bundle.putString("Json",
                                    details.detailJson
                                            .getJSONArray("cancelAppointments")
                                            .getJSONObject(i).toJSONString());
                            break;
                        }
                    }
                    } catch (Exception e) {
                    }
                    // This call comes after the try block, so CancelTrans still opens when the
                    // search ended in an exception.
                    details.startActivityForResult(CancelTrans.class, bundle,
                            30);
                }
                break;
            }

            case R.id.shengherizhi: {
                Bundle bundle = new Bundle();
                // The approval log is passed on as a single JSON string extra.
                bundle.putString("approvalLog", details.detailJson
                        .getJSONArray("approvalLog").toJSONString());
                details.startActivity(ShengHeHistory.class, bundle);
                break;
            }
        }
    }
}
