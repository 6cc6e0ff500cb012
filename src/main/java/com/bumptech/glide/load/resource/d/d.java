/*
 * Encodes a resource holding an a_2 by handing it to one of two encoders. The Bitmap encoder is
 * used when the wrapper's Bitmap-typed resource is present; otherwise the c.b encoder gets the
 * other resource. The id joins the two encoders' ids, bitmap first, and is cached after the first
 * call.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;

import java.io.OutputStream;

public final class d implements com.bumptech.glide.load.f {
    private String id;
    private final com.bumptech.glide.load.f<Bitmap> bitmapEncoder;
    private final com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> gifEncoder;

    @Override
    public final boolean a(Object obj, OutputStream outputStream) {
        a_2 wrapper = (a_2) ((l) obj).a();
        l<Bitmap> bitmapResource = wrapper.b;
        return bitmapResource != null ? this.bitmapEncoder.a(bitmapResource, outputStream) : this.gifEncoder.a(wrapper.a, outputStream);
    }

    public d(com.bumptech.glide.load.f<Bitmap> bitmapEncoder, com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> gifEncoder) {
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public final String a() {
        if (this.id == null) {
            this.id = this.bitmapEncoder.a() + this.gifEncoder.a();
        }
        return this.id;
    }
}
