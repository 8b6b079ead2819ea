/*
 * Handles the clicks on the add-viewer screen. The two gender buttons record the choice in the
 * shared AddBuilders activity and swap the button styles. The add button checks the entered ID
 * number and phone, then returns a PersonInfo to the calling activity and closes the screen. The
 * listener keeps no state of its own: it reads and writes the activity's sex, arguments and three
 * edit boxes, so the sex sent back is whatever that field holds when add is pressed.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;

/**
 * 新增看房人点击事件
 */
class AddBuilderClickListener implements View.OnClickListener {
    final AddBuilders builders;

    AddBuilderClickListener(AddBuilders builders) {
        this.builders = builders;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addBuilder:
                // Each input's window token is passed in turn, so the keyboard closes whichever of
                // the three fields had focus.
                InputMethodManager manager = (InputMethodManager) builders.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(builders.codeEdit.getWindowToken(), 0);
                manager.hideSoftInputFromWindow(builders.userNameEdit.getWindowToken(), 0);
                manager.hideSoftInputFromWindow(builders.telEdit.getWindowToken(), 0);
                // The ID check runs only on non-empty input, so a blank ID passes. The ID is
                // checked before the phone, so when both are bad only the ID toast appears.
                if (!TextUtils.isEmpty(builders.codeEdit.getText().toString()) && !IdCardUtils.isIDCard2(builders.codeEdit.getText().toString())) {
                    builders.toast("身份证不合法");
                } else if (!TextUtils.isEmpty(builders.telEdit.getText().toString()) && builders.telEdit.getText().toString().length() != 11) {
                    builders.toast("手机号码不合法");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // When launch arguments exist, their "switch" value is passed back unchanged;
                    // without them the result has no "switch" key.
                    if (builders.arguments != null) {
                        bundle.putInt("switch", builders.arguments.getInt("switch"));
                    }
                    // The constructor arguments are name, phone, current sex and ID, in that
                    // order. Name, phone and ID may be empty strings.
                    bundle.putSerializable("builder", new PersonInfo(builders.userNameEdit.getText().toString(),
                            builders.telEdit.getText().toString(), builders.sex, builders.codeEdit.getText().toString()));
                    intent.putExtras(bundle);
                    // Result code 1 carries the bundle back to the caller's onActivityResult, and
                    // finish closes this screen.
                    builders.setResult(1, intent);
                    builders.finish();
                }
                break;
            // Choosing man stores 先生 and swaps both backgrounds and text colours so only one
            // button looks selected; the woman case mirrors this with 女士.
            case R.id.man:
                builders.sex = "先生";
                builders.manButton.setBackgroundResource(R.drawable.manclick);
                builders.womanButton.setBackgroundResource(R.drawable.womanunclick);
                builders.manButton.setTextColor(builders.getResources().getColor(R.color.white));
                builders.womanButton.setTextColor(builders.getResources().getColor(R.color.qianhong));
                break;
            case R.id.woman:
                builders.sex = "女士";
                builders.manButton.setBackgroundResource(R.drawable.manunclick);
                builders.womanButton.setBackgroundResource(R.drawable.womanclick);
                builders.manButton.setTextColor(builders.getResources().getColor(R.color.qianhong));
                builders.womanButton.setTextColor(builders.getResources().getColor(R.color.white));
                break;

            default:
                break;

        }

    }
}
