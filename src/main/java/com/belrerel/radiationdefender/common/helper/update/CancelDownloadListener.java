/*
 * Handles the cancel button of the download progress dialog. It raises the flag that
 * DownloadThread checks after each chunk, which ends the loop and leads to the retry dialog.
 */
package com.belrerel.radiationdefender.common.helper.update;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener
{
    final private UpdateManager manager;

    CancelDownloadListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        manager.downloadCancelled = true;
        dialog.cancel();
    }
}
