package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: how a video ad plays. The stand-in plays
 * none, so it keeps no option.
 */
public class VideoOption {

    public static class Builder {

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
