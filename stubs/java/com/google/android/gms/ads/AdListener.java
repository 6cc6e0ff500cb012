/*
 * Lacks the SDK listener's load and failure callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (Play services ads), which no registry serves.
 */
public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
