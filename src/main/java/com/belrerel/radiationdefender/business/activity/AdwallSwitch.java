/*
 * Adds nothing to SwitchBase's behaviour beyond passing the context up and keeping the creating
 * BaseActivity in a package-visible field.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Context;

import com.belrerel.radiationdefender.common.helper.onoff.SwitchBase;

/**
 * Created by BaseActivity.initAdwallSwitch on every create. SwitchBase asks the server for the
 * adwall switch and stores it under adwall_onoff.
 */
class AdwallSwitch extends SwitchBase {

    final BaseActivity activity;

    AdwallSwitch(Context context, BaseActivity baseActivity) {
        super(context);
        this.activity = baseActivity;
    }
}
