/*
 * Receives the server's switch value on the looper thread and saves it under the same preference
 * key the local switch is read from, so the next SwitchBase starts with the last remote answer. It
 * then fires the matching remote callback.
 */
package com.belrerel.radiationdefender.common.helper.onoff;

import android.os.Handler;
import android.os.Message;

import com.belrerel.radiationdefender.common.config.AppConfig;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

class SwitchHandler extends Handler
{
    final private SwitchBase switchBase;

    SwitchHandler(SwitchBase switchBase)
    {
        this.switchBase = switchBase;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Must match the what value set in SwitchFetchThread.
            case 19:
                int v = (Integer)msg.obj;

                // 保存远程开关到本地
                PrefsUtil.putInt(switchBase.context,
                        AppConfig.ADWALL_SWITCH_KEY, v);
                // As with the local flag, only 1 counts as on.
                switchBase.remoteSwitchOn = (v == 1);

                // 根据远程开关回调不同的方法
                if (switchBase.remoteSwitchOn)
                    switchBase.onRemoteOn();
                else
                    switchBase.onRemoteOff();

                break;
            default:
                break;
        }

    }
}
