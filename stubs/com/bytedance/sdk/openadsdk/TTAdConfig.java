package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: the SDK's settings. The stand-in needs
 * none of them, so it keeps none.
 */
public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
