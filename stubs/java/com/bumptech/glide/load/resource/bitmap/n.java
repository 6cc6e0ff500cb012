package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Stand-in for the image library's buffered stream (no registry serves it under this name): a
 * buffered stream over the buffer it is given, so mark and reset work within that buffer.
 */
public class n extends BufferedInputStream {
    public n(InputStream stream, byte[] buffer) {
        super(stream, 1);
        this.buf = buffer;
    }
}
