package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.BiddingAD;
import com.qq.e.ads.cfg.VideoOption;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: an interstitial. Loaded, it is received
 * and cached; shown, it renders, opens and is exposed, or fails to render without an active
 * network. It stays open until close().
 */
public class UnifiedInterstitialAD extends BiddingAD {
    private final UnifiedInterstitialADListener listener;
    private boolean open;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** The stand-in plays no video, so it needs no video option. */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        deliver(() -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, () -> listener.onNoAD(noNetwork()));
    }

    public void show() {
        deliver(() -> {
            open = true;
            listener.onRenderSuccess();
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onRenderFail);
    }

    public void close() {
        if (open) {
            open = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
