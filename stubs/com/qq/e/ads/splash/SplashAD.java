package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.BiddingAD;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: a splash ad. Fetched, it puts a plain
 * coloured block into the container and is dismissed when its countdown ends.
 */
public class SplashAD extends BiddingAD {
    private static final long COUNTDOWN_MILLIS = 5000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super(context);
        this.listener = listener;
    }

    public void fetchFullScreenAndShowIn(final ViewGroup container) {
        deliver(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            View view = new View(context);
            view.setBackgroundColor(Color.rgb(0x81, 0xC7, 0x84));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            handler.postDelayed(listener::onADDismissed, COUNTDOWN_MILLIS);
        }, () -> listener.onNoAD(noNetwork()));
    }
}
