/*
 * It has a single method that takes no arguments, so a lambda can implement it, and no reward name
 * or amount reaches the game through it.
 */
package com.welretia.sdk;

/**
 * The game's listener for a rewarded video: called once the reward is verified.
 */
public interface IAdsListener {

    void onAdsComplete();
}
