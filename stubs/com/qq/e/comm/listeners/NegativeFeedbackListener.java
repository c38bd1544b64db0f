package com.qq.e.comm.listeners;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: told when a user's complaint about an ad
 * went through.
 */
public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
