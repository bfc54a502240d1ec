/*
 * Starts DefenderActivity's greenAnimation from a pre-draw callback, each time the view tree is
 * about to draw.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.ViewTreeObserver;

class PreDrawStarter implements ViewTreeObserver.OnPreDrawListener {

    final DefenderActivity activity;

    PreDrawStarter(DefenderActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public boolean onPreDraw() {
        activity.greenAnimation.start();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
