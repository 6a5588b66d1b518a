/*
 * Static wrappers over the JPushInterface alias and tag calls. Each call gets a fresh sequence
 * number, and tag changes are also mirrored into BaseApplication.tags.
 */
package com.lc.huadaedu.push;

import android.content.Context;

import com.lc.huadaedu.BaseApplication;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名与标签；当前标签记在 BaseApplication.tags
 */
public class JPushutils {
    /**
     * Post-incremented on every call, so consecutive requests carry 1, 2, 3 and so on.
     */
    private static int sequence = 1;

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, sequence++, alias);
    }

    public static void setTags(Context context, Set<String> tags) {
        // A copy is stored, so later changes to the caller's set do not alter
        // BaseApplication.tags.
        BaseApplication.tags = new HashSet<>(tags);
        JPushInterface.setTags(context, sequence++, tags);
    }

    public static void cleanTags(Context context) {
        BaseApplication.tags.clear();
        JPushInterface.cleanTags(context, sequence++);
    }

    public static void deleteAlias(Context context) {
        JPushInterface.deleteAlias(context, sequence++);
    }
}
