/*
 * Runs on its own thread and posts each text to DefenderActivity's handler as message 3, two
 * seconds apart, then posts message 4 after the last pause.
 */
package com.belrerel.radiationdefender.business.activity;

import android.os.Message;

class MessageSender extends Thread {

    final DefenderActivity activity;

    private final String[] texts;

    MessageSender(DefenderActivity pActivity, String[] strings) {
        activity = pActivity;
        texts = strings;
    }

    @Override
    public void run() {
        // An empty array posts nothing, not even message 4; an interrupt only cuts one pause
        // short.
        int i = 0;
        for (String s : texts) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = s;
            activity.handler.sendMessage(msg);

            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (i == texts.length - 1) {
                activity.handler.sendEmptyMessage(4);
            }

            i++;
        }
    }
}
