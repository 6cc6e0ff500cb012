package com.bumptech.glide.load.b.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the image library's bitmap pool type (no registry serves it under this name); the
 * library's caller hands one in. a(bitmap) takes a bitmap back for reuse.
 */
public interface c {
    void a(Bitmap bitmap);
}
