package com.bumptech.glide.load;

import java.io.OutputStream;

/**
 * Stand-in for the image library's encoder type (no registry serves it under this name): a(data,
 * stream) writes the data and tells whether it did; a() is the encoder's id.
 */
public interface a<T> {
    boolean a(T data, OutputStream outputStream);

    String a();
}
