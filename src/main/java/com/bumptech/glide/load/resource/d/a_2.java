/*
 * Holds the outcome of one decode; in the tests exactly one field is set, the bitmap for
 * single-frame or non-GIF input and the GIF for animated input.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;

/**
 * Carries either a GIF resource (a) or a bitmap resource (b); c fills one of them, b and d read
 * whichever is set.
 */
public class a_2 {
    final l<com.bumptech.glide.load.resource.c.b> a;
    final l<Bitmap> b;

    public a_2(l<Bitmap> bitmapResource, l<com.bumptech.glide.load.resource.c.b> gifResource) {
        this.b = bitmapResource;
        this.a = gifResource;
    }
}
