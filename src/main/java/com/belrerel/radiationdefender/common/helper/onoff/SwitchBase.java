/*
 * Holds a local and a remote on/off flag for the ad wall and lets subclasses react to each. The
 * constructor reads the saved value first and fires onLocalOn or onLocalOff right away. It then
 * starts a SwitchFetchThread whose answer arrives later on SwitchHandler, which saves the value
 * and fires onRemoteOn or onRemoteOff.
 */
package com.belrerel.radiationdefender.common.helper.onoff;

import android.content.Context;
import android.os.Handler;

import com.belrerel.radiationdefender.common.config.AppConfig;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

// 控制广告墙的开关
abstract public class SwitchBase
{
    // 广告墙
    public boolean localSwitchOn = false; // 本地设置的开关
    /**
     * Stays false until the server's answer has been handled.
     */
    public boolean remoteSwitchOn = false; // 远程服务站保存的开关

    Context context;
    private Handler handler; // 取得服务器广告开关的异步回调

    public SwitchBase(Context context)
    {
        // The local callbacks run inside this constructor, before a subclass's own field
        // initializers have run.
        this.context = context;

        // 先加载本地设置的开关
        loadLocalSwitch();

        // 创建回调的handler
        createHandler();
        // 创建线程，获取服务器的开关
        fetchRemoteSwitch(handler);

    }

    // 加载本地设置的开关
    private void loadLocalSwitch()
    {
        int v = PrefsUtil.getInt(context,
                AppConfig.ADWALL_SWITCH_KEY, AppConfig.DEFAULT_LEVEL);
        // Only a stored 1 counts as on; any other value is off.
        localSwitchOn = (v == 1);

        if (localSwitchOn)
            onLocalOn();
        else
            onLocalOff();
    }

    private void createHandler()
    {
        // Handler's no-argument constructor binds it to the looper of the constructing thread, so
        // the remote callbacks run on that thread.
        handler = new SwitchHandler(this);
    }

    // 本地为on时的回调
    public void onLocalOn()
    {
        // 重写这个方法。
    }

    // 远程为on，即services返回的结果为on时的回调
    public void onRemoteOn()
    {
        // 重写这个方法。
    }

    // 激活一个线程，取得服务器广告墙的开关
    public void fetchRemoteSwitch(Handler handler)
    {
        new SwitchFetchThread(this, handler).start();
    }

    public void onRemoteOff()
    {
        // 根据需要重写这个方法

    }

    // 本地为off时的回调
    public void onLocalOff()
    {
        // 根据需要重写这个方法

    }

}
