/*
 * Share button listener on the defence screen; each tap calls the static WXShareUtil.shareToWeixin
 * with no arguments.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.View;

import com.belrerel.radiationdefender.common.util.WXShareUtil;

class ShareClickListener implements View.OnClickListener {

    final DefenderActivity activity;

    ShareClickListener(DefenderActivity defenderActivity) {
        this.activity = defenderActivity;
    }

    @Override
    public void onClick(View view) {
           WXShareUtil.shareToWeixin();
    }
}
