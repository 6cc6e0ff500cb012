package com.google.android.gms.common.internal;

/**
 * Stand-in for the Play services marker annotation Hide, which no registry serves.
 */
public @interface Hide {
}
