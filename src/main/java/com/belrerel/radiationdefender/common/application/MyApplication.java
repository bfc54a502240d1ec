/*
 * Keeps the running Application in a static field so that code without a Context, such as
 * DbConnection, can reach it.
 */
package com.belrerel.radiationdefender.common.application;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
