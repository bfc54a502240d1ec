/*
 * Positive-button action of the not-enough-points dialog. Without a network it shows a toast and
 * stops; otherwise it opens the offers wall to get points.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.application.MyApplication;
import com.belrerel.radiationdefender.common.util.NetworkUtil;
import com.belrerel.ym.offers.OffersManager;

class PointsDialogListener implements DialogInterface.OnClickListener {

    final DefenderActivity activity;

    PointsDialogListener(DefenderActivity defenderActivity) {
        this.activity = defenderActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The network check uses the application context, while the toast is shown on the
        // activity.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        OffersManager.getInstance(activity).showOffersWall();
    }
}
