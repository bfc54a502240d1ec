/*
 * Delayed splash jump; the isFinishing check skips it when a tap has already opened the main
 * screen.
 */
package com.belrerel.radiationdefender.business.activity;

class CoverJumpTask implements Runnable {

    final CoverActivity activity;

    CoverJumpTask(CoverActivity coverActivity) {
        this.activity = coverActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()){
            activity.goToMain();
        }
    }
}
