package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: an ad request. The stand-in keeps only the
 * accepted image size, which a splash view takes.
 */
public class AdSlot {
    final int imageWidth;
    final int imageHeight;

    private AdSlot(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public static class Builder {
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(imageWidth, imageHeight);
        }
    }
}
