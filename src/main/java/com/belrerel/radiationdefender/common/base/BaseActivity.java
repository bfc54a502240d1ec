/*
 * Base for the app's activities. It registers each activity with ActivityManager, records the
 * screen size in pixels, passes lifecycle and key events to attached plugins, and reports pause
 * and resume to Umeng analytics through MobclickAgent. Plugins are built by reflection from an
 * ActivityPluginType and get this activity in their constructor. They are started at the end of
 * onCreate, so a plugin added in initLayout, which runs first, is reached by that loop.
 */
package com.belrerel.radiationdefender.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.belrerel.radiationdefender.common.plugin.activity.ActivityPlugin;
import com.belrerel.radiationdefender.common.plugin.activity.ActivityPluginType;
import com.belrerel.radiationdefender.common.util.ActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
    protected List plugins = new ArrayList();
    protected ProgressDialog progressDialog;
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Called at the very start of onCreate, before super.onCreate and before the plugin loop.
     */
    protected abstract void initLayout();

    /**
     * 增加一个插件，插件通过构造方法拿到它所服务的activity
     */
    protected void addPlugin(ActivityPluginType type) {
        try {
            // The plugin class needs a public constructor that takes a single Activity; any
            // reflection failure is rethrown as IllegalStateException.
            plugins.add(type.getActivityPluginClass().getConstructor(Activity.class).newInstance(this));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initLayout();
        // Each plugin gets onStart at the end of onCreate and onStop in onStop.
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 宽
        screenWidth = displayMetrics.widthPixels;
        // 高
        screenHeight = displayMetrics.heightPixels;
        // 进度条显示的提示语言
        progressDialog = ProgressDialog.show(this, "", "努力加载中..");
        progressDialog.dismiss();
        
        for (ActivityPlugin plugin : (List<ActivityPlugin>) plugins) {
            plugin.onStart();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ActivityPlugin plugin : (List<ActivityPlugin>) plugins) {
            // The first plugin that returns false ends the event, so later plugins and the default
            // key handling are skipped.
            if (!plugin.onKeyDown(keyCode, event)) {
                Log.w("BaseActivity", plugin.getClass().getSimpleName() + " interrupt other onKeyDown");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityPlugin plugin : (List<ActivityPlugin>) plugins) {
            plugin.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
