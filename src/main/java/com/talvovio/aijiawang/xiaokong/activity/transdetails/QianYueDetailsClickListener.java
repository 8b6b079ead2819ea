/*
 * Dispatches clicks on the signing-details screen by view id. Approve and the withdraw form of the
 * cancel button open confirmation dialogs, whose buttons are handled by separate listener classes.
 * Reject, edit and cancel-signing start follow-up activities for a result, and the log button
 * shows the approval history. All data comes from the QianYueDetails activity, mainly its
 * detailJson, so these clicks need the details to have loaded first; they read keys such as
 * status, paymentPlan, houseInfo and approvalLog from it.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.ShengHeHistory;

/**
 * 签约详情点击事件
 */
public class QianYueDetailsClickListener implements View.OnClickListener {
    final QianYueDetails details;

    public QianYueDetailsClickListener(QianYueDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tongguo://通过
                new AlertDialog.Builder(details)
                        .setMessage("您确定要通过签约吗")
                        .setPositiveButton("确定", new ApproveSignConfirmListener(this))
                        .setNegativeButton("取消", new ApproveSignDismissListener(this)).show();
                break;
            case R.id.bohui://驳回
                // Passes the screen's full incoming extras, including approveid, to the reject
                // screen with request code 29.
                details.startActivityForResult(RejectTransaction.class, details.extras, 29);
                break;
            case R.id.bianji:
                Bundle bundle = new Bundle();
                bundle.putBoolean("bianji", true);
                bundle.putString("details", details.detailJson.toJSONString());
                // Edit chooses its screen by status. Sign_Application_Pending opens AddQianYue
                // with the whole detail JSON and bianji set to true.
                // Sign_Cancel_Application_Pending opens CancelTrans with extra fields. Any other
                // status starts nothing. Both routes use request code 30.
                if (details.detailJson.getString("status").equals("Sign_Application_Pending")) {//申请编辑
                    details.startActivityForResult(AddQianYue.class, bundle, 30);
                } else if (details.detailJson.getString("status").equals("Sign_Cancel_Application_Pending")) {//退签约编辑
                    bundle.putString("name", details.detailJson.getString("name"));
                    bundle.putString("houseDec", details.detailJson.getJSONObject("houseInfo").getString("houseDec"));
                    bundle.putInt("choice", 1);
                    bundle.putString("deposit", details.detailJson.getString("deposit"));
                    bundle.putString("toAccount", details.detailJson.getJSONObject("paymentPlan").getString("toAccountAmount"));
                    try {
                        // The first cancelSubscriptions entry whose status is "Pending" supplies
                        // id and Json, and the loop stops there. If none is pending, or reading
                        // the array throws, those two keys are left out and CancelTrans still
                        // starts.
                        for (int i = 0; i < details.detailJson.getJSONArray("cancelSubscriptions").size(); i++) {
                            if (details.detailJson.getJSONArray("cancelSubscriptions").getJSONObject(i).getString("status").equals("Pending")) {
                                bundle.putString("id", details.detailJson.getString("id"));
                                bundle.putString("Json", details.detailJson.getJSONArray("cancelSubscriptions").getJSONObject(i).toJSONString());
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }

                    details.startActivityForResult(CancelTrans.class, bundle, 30);

                }

                break;
            case R.id.shengherizhi://审核日志
                Bundle extras = new Bundle();
                // The approval log array is sent as a JSON string under approvalLog;
                // ShengHeHistory is started without waiting for a result.
                extras.putString("approvalLog", details.detailJson.getJSONArray("approvalLog").toJSONString());
                details.startActivity(ShengHeHistory.class, extras);
                break;
            case R.id.cancelTrans://退签约
                // One button serves two actions, chosen by its label. Unless it reads 撤销, it opens
                // CancelTrans with the id from extras, choice 1 and request code 1. When it reads
                // 撤销, it asks for confirmation and leads to undoSubscription.
                if (!details.cancelButton.getText().toString().equals("撤销")) {
                    Intent intent = new Intent(details.app, CancelTrans.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", details.extras.getString("id"));
                    bundle2.putInt("choice", 1);
                    bundle2.putString("toAccount", details.detailJson.getJSONObject("paymentPlan").getString("toAccountAmount"));
                    bundle2.putString("name", details.detailJson.getString("name"));
                    bundle2.putString("houseDec", details.detailJson.getJSONObject("houseInfo").getString("houseDec"));
                    bundle2.putString("deposit", details.detailJson.getString("deposit"));
                    intent.putExtras(bundle2);
                    details.startActivityForResult(intent, 1);
                } else {
                    new AlertDialog.Builder(details)
                            .setMessage("您确定要取消签约吗").setPositiveButton("确定", new CancelSignConfirmListener(this))
                            .setNegativeButton("取消", new CancelSignDismissListener(this)).show();
                }
                break;

            default:
                break;
        }

    }
}
