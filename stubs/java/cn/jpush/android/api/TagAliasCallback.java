/*
 * Stand-in for the JPush Android SDK, which is not served: the callback the tag/alias calls
 * report their result to (code 0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
