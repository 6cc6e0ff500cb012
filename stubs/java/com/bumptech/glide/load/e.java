package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

import java.io.IOException;

/**
 * Stand-in for the image library's decoder type (no registry serves it under this name): a(source,
 * width, height) decodes a resource, or gives null; a() is the decoder's id.
 */
public interface e<T, Z> {
    l<Z> a(T source, int width, int height) throws IOException;

    String a();
}
