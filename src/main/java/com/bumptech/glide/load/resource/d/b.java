/*
 * Wraps a non-null a_2 as an l resource. a() returns the wrapper; b() takes its value from the
 * Bitmap-typed resource when present and otherwise from the other one; c() calls c() on each inner
 * resource that is not null.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;

public final class b implements l {
    private final a_2 wrapper;

    @Override
    public final Object a() {
        return this.wrapper;
    }

    public b(a_2 wrapper) {
        if (wrapper == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.wrapper = wrapper;
    }

    @Override
    public final int b() {
        return wrapper.b != null ? wrapper.b.b() : wrapper.a.b();
    }

    @Override
    public final void c() {
        l<Bitmap> bitmapResource = this.wrapper.b;
        if (bitmapResource != null) {
            bitmapResource.c();
        }
        l<com.bumptech.glide.load.resource.c.b> gifResource = this.wrapper.a;
        if (gifResource != null) {
            gifResource.c();
        }
    }
}
