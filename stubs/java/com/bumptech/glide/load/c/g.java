package com.bumptech.glide.load.c;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Stand-in for the image library's image source (no registry serves it under this name): a stream
 * (a), a file descriptor (b), or both.
 */
public class g {
    public final InputStream a;
    public final ParcelFileDescriptor b;

    public g(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.a = stream;
        this.b = fileDescriptor;
    }
}
