package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;

import java.io.OutputStream;

/**
 * Encodes the bitmap resource when the wrapper has one, otherwise the GIF resource.
 */
public final class d implements com.bumptech.glide.load.f {
    private String c;
    private final com.bumptech.glide.load.f<Bitmap> a;
    private final com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> b;

    @Override
    public final boolean a(Object obj, OutputStream outputStream) {
        a_2 wrapper = (a_2) ((l) obj).a();
        l<Bitmap> bitmapResource = wrapper.b;
        return bitmapResource != null ? this.a.a(bitmapResource, outputStream) : this.b.a(wrapper.a, outputStream);
    }

    public d(com.bumptech.glide.load.f<Bitmap> a, com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final String a() {
        // Cached after the first call; the bitmap encoder id comes first, the reverse of the
        // decoder id order.
        if (this.c == null) {
            this.c = this.a.a() + this.b.a();
        }
        return this.c;
    }
}
