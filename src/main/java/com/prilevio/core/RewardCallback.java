/*
 * One-method callback; the flag says whether the reward is to be given.
 */
package com.prilevio.core;

/**
 * Receives the result of a reward video opened through GMAdManager.openVideoAd.
 */
public interface RewardCallback {
    void isGiveReward(boolean isGiveReward);
}
