/*
 * JPush callback for binding a non-manager's alias and tags; it keeps no state and gotResult has
 * an empty body.
 */
package com.talvovio.aijiawang.xiaokong.request;

import java.util.Set;

class AliasTagsCallback implements cn.jpush.android.api.TagAliasCallback {

    AliasTagsCallback(UserInfoResponseHandler userInfoResponseHandler) {

    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {

    }
}
