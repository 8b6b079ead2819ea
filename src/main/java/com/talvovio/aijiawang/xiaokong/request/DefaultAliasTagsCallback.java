/*
 * JPush callback used when the user record has no isManager key; it keeps no state and gotResult
 * has an empty body.
 */
package com.talvovio.aijiawang.xiaokong.request;

import java.util.Set;

class DefaultAliasTagsCallback implements cn.jpush.android.api.TagAliasCallback {

    DefaultAliasTagsCallback(UserInfoResponseHandler userInfoResponseHandler) {

    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {

    }
}
