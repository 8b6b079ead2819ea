// Stand-in for the JPush SDK's alias/tags callback (cn.jpush.android.api).
package cn.jpush.android.api;

import java.util.Set;

/** Told the result of setAliasAndTags: responseCode 0 means success. */
public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
