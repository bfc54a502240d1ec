/*
 * Reuses GreenDefendTask's sleep-then-post thread: five texts make it sleep 5 × 2000 = 10000 ms
 * before posting 2.
 */
package com.belrerel.radiationdefender.business.activity;

/**
 * Ends the golden run with message 2 once MessageSender's five texts, two seconds apart, have
 * passed.
 */
class GoldenDefendTask extends GreenDefendTask {

    GoldenDefendTask(DefenderActivity pActivity) {
        super(pActivity, 5, 2);
    }
}
