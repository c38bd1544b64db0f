/*
 * Showing checks the network: online it posts show, completion, reward and close in order, offline
 * only onVideoError, and destroying the manager first drops either.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: a loaded reward video. Shown, it plays
 * through at once: shown, completed, rewarded, closed; without an active network, a video error.
 */
public class TTRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationRewardManager mediationManager = new MediationRewardManager(handler);
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.deliver(activity, handler, () -> {
            mediationManager.onShow(TTAdNative.ECPM);
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        }, () -> listener.onVideoError());
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }
}
