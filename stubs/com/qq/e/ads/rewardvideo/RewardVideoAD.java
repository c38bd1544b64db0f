package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.BiddingAD;

import java.util.HashMap;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: a reward video. Loaded, it is loaded and
 * cached; shown, it plays through at once: shown, exposed, completed, rewarded, closed.
 */
public class RewardVideoAD extends BiddingAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        super(context);
        this.listener = listener;
    }

    public void loadAD() {
        deliver(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(noNetwork()));
    }

    public void showAD() {
        deliver(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        }, () -> listener.onError(noNetwork()));
    }
}
