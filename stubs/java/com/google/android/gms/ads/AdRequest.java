package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (Play services ads), which no registry serves.
 */
public class AdRequest {
    /**
     * The SDK's builder also takes targeting options; this one only builds.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
