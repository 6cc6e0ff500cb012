package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

/**
 * Stand-in for the image library's resource encoder type (no registry serves it under this name):
 * an encoder of l&lt;T&gt;.
 */
public interface f<T> extends a<l<T>> {
}
