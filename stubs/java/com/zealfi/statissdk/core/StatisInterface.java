/**
 * Stand-in for the maker's statistics SDK (com.zealfi.statissdk), which can't be had: its entry
 * point only, recording nothing.
 */
package com.zealfi.statissdk.core;

import android.content.Context;

public class StatisInterface {

    public static void init(Context context, String appId, String versionName, String channel) {
        // no statistics are collected or sent
    }
}
