/*
 * Receives JPush's tag and alias registration result for LoginActivity; the response code, alias
 * and tags are all ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class JPushTagCallback implements TagAliasCallback {
    final LoginActivity loginActivity;

    JPushTagCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
    }
}
