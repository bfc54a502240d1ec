/*
 * One-shot thread whose run sleeps two seconds per text and then posts the result message, with no
 * data, to the DefenderActivity's handler.
 */
package com.belrerel.radiationdefender.business.activity;

/**
 * Ends the basic run with message 1 once MessageSender's three texts, two seconds apart, have
 * passed.
 */
class GreenDefendTask extends Thread {

    final DefenderActivity activity;

    private final int textCount;

    private final int resultMessage;

    GreenDefendTask(DefenderActivity pActivity) {
        this(pActivity, 3, 1);
    }

    GreenDefendTask(DefenderActivity pActivity, int texts, int what) {
        activity = pActivity;
        textCount = texts;
        resultMessage = what;
    }

    @Override
    public void run() {
        try {
            // Three texts give 6000 ms; an interrupt ends the wait early, but the message is still
            // sent.
            Thread.sleep(textCount * 2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(resultMessage);
    }
}
