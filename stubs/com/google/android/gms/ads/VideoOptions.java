// Stand-in for the Google Mobile Ads SDK (not rebuilt here): default options only.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
