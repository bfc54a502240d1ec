/*
 * Positive button of the new-version dialog; it opens the progress dialog and starts the first
 * download.
 */
package com.belrerel.radiationdefender.common.helper.update;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener
{
    final private UpdateManager manager;

    StartDownloadListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        manager.showDownloadDialog();
    }
}
