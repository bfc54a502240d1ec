/*
 * Carries the update flow's background results back to the thread that built the UpdateManager,
 * where dialogs can be shown. Each what code maps to one manager step. The data travels in manager
 * fields, except the error text for code 3, which rides in msg.obj.
 */
package com.belrerel.radiationdefender.common.helper.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
    final private UpdateManager manager;

    UpdateHandler(UpdateManager m)
    {
        // The no-argument Handler binds to the current thread's looper.
        super();
        manager = m;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 检测新版本结果
            case 1:
                // Sent even when the check failed; the dialog is skipped while updateAvailable is
                // false.
                manager.showMessageDialog(manager.updateAvailable, manager.latestVersionName, manager.latestVersionDetail);
                break;
            // 设置下载进度，progress取值在0至100之间
            case 2:
                manager.setProgress(manager.downloadProgress);
                break;
            // 下载失败
            case 3:
                manager.onDownloadFinished(false, msg.obj.toString());
                break;
            // 下载成功
            case 4:
                manager.onDownloadFinished(true, "");
                break;
            // 下载被取消
            case 5:
                manager.showRetryDialog();
                break;
            default:
                break;
        }

    }
}
