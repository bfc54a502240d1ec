/*
 * Posts the market key to the ad wall switch URL on a background thread and forwards the server's
 * onoff value to the handler as message 19. Nothing is sent unless the reply is JSON with status 1
 * and an onoff field. On any failure no remote callback fires.
 */
package com.belrerel.radiationdefender.common.helper.onoff;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.radiationdefender.config.ApiUrls;
import com.belrerel.radiationdefender.util.RequestHelper;
import com.belrerel.radiationdefender.common.config.MarketConfig;

// 获取服务器广告墙开关的线程：向服务器发起请求，返回结果到SwitchHandler中处理
class SwitchFetchThread extends Thread
{
    final private Handler resultHandler;
    final private SwitchBase switchBase;

    SwitchFetchThread(SwitchBase switchBase, Handler handler)
    {
        this.switchBase = switchBase;
        resultHandler = handler;
    }

    @Override
    public void run()
    {

        try
        {
            // 获取广告墙switch
            String url = ApiUrls.adwallSwitchUrl;
            // Form-encoded body with a single market_key field.
            String params = "market_key=" + MarketConfig.MARKET_KEY;
            String resultStr = RequestHelper.postRequest(switchBase.context, url, params);
            JSONObject result = JSONObject.parseObject(resultStr);
            // For example, {"status":1,"onoff":0} sends 0 and leads to onRemoteOff, while
            // {"status":0} sends nothing.
            if (result.containsKey("status") && result.getIntValue("status") == 1)
            {
                if (result.containsKey("onoff"))
                {
                    int v = result.getIntValue("onoff");

                    Message m = new Message();
                    m.what = 19;
                    // Boxed as an Integer; SwitchHandler casts it back.
                    m.obj = v;
                    this.resultHandler.sendMessage(m);
                }
            }
        }
        catch (Exception e)
        {
            // 线程中发生异常不处理。
        }

    }
}
