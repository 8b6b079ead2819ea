/*
 * Dispatches taps on the customer detail screen by view id. The contact view opens the dialer with
 * the shown phone number, and the edit view starts UpdateUserActivity for a result with the detail
 * bundle. The name row opens BuilderDescriptionActivity, and the counselor view fetches the
 * counselor list to show a picker. Other ids do nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.BuilderDescriptionActivity;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class DetailClickListener implements View.OnClickListener {
    private Intent intent;
    final BuilderDetail detail;
    public DetailClickListener(BuilderDetail builderDetail) {
        detail=builderDetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lianxi:
                intent=new Intent(Intent.ACTION_DIAL);
                detail.overridePendingTransition(com.talvovio.aijiawang.xiaokong.R.anim.next_in, com.talvovio.aijiawang.xiaokong.R.anim.next_out);
                Uri data = Uri.parse("tel:" + detail.telText.getText().toString());
                intent.setData(data);
                detail.startActivity(intent);
                break;

            case R.id.updateUserJIben:
                intent=new Intent(detail.app,UpdateUserActivity.class);

                // detail.bundle is created by CustomerDetailResponseHandler, so this tap depends
                // on the detail response having arrived.
                intent.putExtras(detail.bundle);
                detail.startActivityForResult(intent,0);

                break;

            case R.id.nameRela:
                detail.startActivity(BuilderDescriptionActivity.class,detail.intentExtras);
                break;

            case R.id.zhiYeGuWen: {
                OptionsPopupWindow counselorPopup=new OptionsPopupWindow(detail);
                // tabNames and names start empty on every tap, so the picker does not collect
                // entries from earlier requests.
                detail.tabNames=new ArrayList();
                List names=new ArrayList();
                AsyncHttpClient client2 = new AsyncHttpClient();
                // The URL is the getguwen string resource followed by the current project id, then
                // the company id as a query parameter.
                String url2 = detail.getResources().getString(R.string.getguwen) + detail.app.getProject().getProjectid() + "&companyId=" +detail.app.getUserInfo().getCompanyDetail().getId();
                client2.get(url2, new CounselorListResponseHandler(this,names,counselorPopup));
                break;
            }
            default:{
                break;
            }
        }
    } 
}
