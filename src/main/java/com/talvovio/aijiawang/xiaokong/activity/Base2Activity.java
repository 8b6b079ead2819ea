/*
 * Serves as the FragmentActivity base for screens in this app. onCreate opens the private "config"
 * SharedPreferences and casts the application object to MyApplication. Its navigation helpers wrap
 * Intent creation, add optional extras and a forward or backward slide transition, and optionally
 * finish the current screen. Back navigation, whether from the title via goback or from the
 * device, ends in onBackPressed. It also provides small toast and parsing helpers.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class Base2Activity extends FragmentActivity {
    public SharedPreferences preferences;
    public boolean enableAnimation = true;
    public MyApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("config",
                Activity.MODE_PRIVATE);
        // The cast requires the manifest's application class to be MyApplication, otherwise
        // onCreate throws ClassCastException.
        app = (MyApplication) getApplication();
    }

    /**
     * 传递类型并关闭
     */
    public void startAndFinshActivity(Class<?> c) {
        Intent i = new Intent(this, c);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(i);
        finish();
    }

    /**
     * 封装一下打开activity的操作
     */
    public void startAndFinshActivity(Class<?> c, Bundle b) {
        Intent i = new Intent(this, c);
        i.putExtras(b);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(i);
        finish();
    }

    /**
     * 传递类型
     */
    public void startActivity(Class<?> c) {
        Intent i = new Intent(this, c);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(i);
    }

    /**
     * 传递类型和bundle过去
     */
    public void startActivity(Class<?> c, Bundle b) {
        Intent i = new Intent(this, c);
        i.putExtras(b);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivity(i);
    }

    /**
     * 回到上一个activity并销毁资源
     */
    public void backAndFinshActivity(Class<?> c) {
        Intent i = new Intent(this, c);
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        startActivity(i);
        finish();
    }

    /**
     * requestcode is returned to onActivityResult when the started activity finishes.
     */
    public void startActivityForResult(Class<?> cc, Bundle b, int requestcode) {
        Intent i = new Intent(this, cc);
        i.putExtras(b);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        startActivityForResult(i, requestcode);
    }

    /**
     * 从标题返回上一页
     */
    public void goback(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the backward pre_in/pre_out transition is applied and
        // the activity is finished.
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
    }

    public void toast(String message) {
        // Uses the application context stored in onCreate, so calling it before onCreate throws a
        // NullPointerException.
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    public double doubleValue(String data) {
        // "12.5" returns 12.5; non-numeric text throws NumberFormatException and null throws
        // NullPointerException.
        return Double.parseDouble(data);
    }

    public String getSex(String sex) {
        String result = null;
        // "先生" maps to "男" and "女士" to "女"; any other value returns null, and a null argument
        // makes the switch throw NullPointerException.
        switch (sex) {
            case "先生":
                result = "男";
                break;
            case "女士":
                result = "女";
                break;
        }
        return result;
    }
}
