package com.bumptech.glide.load.b;

/**
 * Stand-in for the image library's resource type (no registry serves it under this name): a()
 * gives the held value, b() its size in bytes, c() recycles it.
 */
public interface l<T> {
    T a();

    int b();

    void c();
}
