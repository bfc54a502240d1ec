/*
 * Positive button of the failure dialog; it opens a new progress dialog and starts the download
 * again from the beginning.
 */
package com.belrerel.radiationdefender.common.helper.update;

import android.content.DialogInterface;

class RetryAfterErrorListener implements DialogInterface.OnClickListener
{
    final private UpdateManager manager;

    RetryAfterErrorListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        manager.showDownloadDialog();
    }
}
