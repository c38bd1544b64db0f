package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: the mediation part of an ad request. The
 * stand-in mediates nothing, so it keeps nothing.
 */
public class MediationAdSlot {

    public static class Builder {

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo splashRequestInfo) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
