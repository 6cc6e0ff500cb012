package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;

/**
 * Stand-in for the image library's bitmap resource (no registry serves it under this name): its
 * size is the bitmap's byte count, and recycling hands the bitmap to the pool.
 */
public class c implements l<Bitmap> {
    private final Bitmap bitmap;
    private final com.bumptech.glide.load.b.a.c pool;

    public c(Bitmap bitmap, com.bumptech.glide.load.b.a.c pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Bitmap a() {
        return bitmap;
    }

    @Override
    public int b() {
        return bitmap.getByteCount();
    }

    @Override
    public void c() {
        // Always pools; Glide recycles the bitmap when its pool refuses it.
        pool.a(bitmap);
    }
}
