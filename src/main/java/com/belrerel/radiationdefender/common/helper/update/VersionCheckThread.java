/*
 * Fetches the latest version description from the update URL with an empty POST body. It copies
 * the versionCode, versionName, versionDetail, versionFilename and versionPath fields into the
 * manager. Any failure is only logged.
 */
package com.belrerel.radiationdefender.common.helper.update;

import android.util.Log;

import com.belrerel.radiationdefender.util.RequestHelper;

import org.json.JSONObject;

class VersionCheckThread extends Thread
{
    final private UpdateManager manager;

    VersionCheckThread(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        try
        {
            // 获取服务器支持的最新apk版本信息
            String postParams = "";
            String resStr = RequestHelper.postRequest(manager.context, manager.updateUrl, postParams);
            JSONObject res = new JSONObject(resStr);
            // versionCode arrives as a string and is parsed; with currentVersionCode 5, a value of
            // "6" sets updateAvailable and "5" leaves it false. A non-numeric value throws, and
            // the fields after it keep their previous values.
            manager.latestVersionCode = Integer.parseInt(res
                    .getString("versionCode"));
            manager.latestVersionName = res.getString("versionName");
            manager.latestVersionDetail = res.getString("versionDetail");
            manager.latestFileName = res.getString("versionFilename");
            manager.downloadUrl = res.getString("versionPath");

            // 发现新版本
            if (manager.latestVersionCode > manager.currentVersionCode)
                manager.updateAvailable = true;
        }
        catch (Exception e) // a lot of things may fail here.
        {
            Log.e("update", String.valueOf(e.getMessage()));
        }

        // Sent after the try block so even a failed check reaches the handler, where
        // updateAvailable is still false and no dialog appears.
        manager.updateHandler.sendEmptyMessage(1);
    }
}
