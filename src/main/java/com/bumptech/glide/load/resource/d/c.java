/*
 * Decodes a g source into an a_2 holding either a Bitmap-typed resource or the GIF decoder's
 * result, wrapped in a b. When source.a is set, the header is read first. A GIF goes to
 * gifDecoder; any other type, or a GIF the decoder returns null for, goes to bitmapDecoder from
 * the rewound stream. Sources without source.a go straight to bitmapDecoder.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.n;

import java.io.IOException;
import java.io.InputStream;

public final class c implements com.bumptech.glide.load.e {
    /**
     * One shared instance of each empty nested class serves as the default for every decoder built
     * by the public constructor.
     */
    private static final b DEFAULT_GIF_FACTORY = new b();
    private static final a_2 DEFAULT_WRAPPER_FACTORY = new a_2();
    private String id;
    private final com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder;
    private final com.bumptech.glide.load.b.a.c bitmapPool;
    private final b gifFactory;
    private final a_2 wrapperFactory;

    static final class b {
    }

    static final class a_2 {
    }

    @Override
    public final l a(Object obj, int width, int height) throws IOException {
        // The untyped entry point casts its argument to g, so any other object type fails with
        // ClassCastException.
        return a((com.bumptech.glide.load.c.g) obj, width, height);
    }

    public c(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.b.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_GIF_FACTORY, DEFAULT_WRAPPER_FACTORY);
    }

    private c(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.b.a.c bitmapPool, b gifFactory, a_2 wrapperFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.gifFactory = gifFactory;
        this.wrapperFactory = wrapperFactory;
    }

    private l<com.bumptech.glide.load.resource.d.a_2> a(com.bumptech.glide.load.c.g source, int width, int height)
            throws IOException {
        // The array from pool.b() is passed back to pool.a in the finally block, whether or not
        // decoding throws.
        com.bumptech.glide.i.a_2 pool = com.bumptech.glide.i.a_2.a();
        byte[] buffer = pool.b();
        com.bumptech.glide.load.resource.d.a_2 wrapper;
        try {
            if (source.a != null) {
                InputStream stream = new n(source.a, buffer);
                // Peek at the header to detect GIFs, then rewind the stream
                stream.mark(2048);
                ImageHeaderParser.ImageType type = new ImageHeaderParser(stream).a();
                stream.reset();
                if (type == ImageHeaderParser.ImageType.GIF) {
                    l<com.bumptech.glide.load.resource.c.b> gifResource = this.gifDecoder.a(stream, width, height);
                    if (gifResource != null) {
                        com.bumptech.glide.load.resource.c.b gif = gifResource.a();
                        // When gif.b.f.c is above 1, the GIF resource is kept and the bitmap slot
                        // is left null. Otherwise a bitmap resource is built from gif.a.i using
                        // bitmapPool.
                        if (gif.b.f.c > 1) {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(null, gifResource);
                        } else {
                            // A single-frame GIF is kept as a bitmap
                            com.bumptech.glide.load.resource.bitmap.c bitmapResource = new com.bumptech.glide.load.resource.bitmap.c(
                                    gif.a.i, this.bitmapPool);
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null);
                        }
                    } else {
                        wrapper = null;
                    }
                } else {
                    wrapper = null;
                }
                // A null wrapper here comes from a non-GIF header or a null GIF decode, and it
                // selects the bitmap fallback.
                if (wrapper == null) {
                    // The stream is rewound again before the bitmap decoder gets a new g built
                    // from it and source.b.
                    stream.reset();
                    wrapper = b(new com.bumptech.glide.load.c.g(stream, source.b), width, height);
                }
            } else {
                wrapper = b(source, width, height);
            }
        } finally {
            pool.a(buffer);
        }
        // Returns null when no decoder produced a result; otherwise wraps the a_2 in a b.
        return wrapper != null ? new com.bumptech.glide.load.resource.d.b(wrapper) : null;
    }

    private com.bumptech.glide.load.resource.d.a_2 b(com.bumptech.glide.load.c.g source, int width, int height)
            throws IOException {
        l<Bitmap> bitmapResource = this.bitmapDecoder.a(source, width, height);
        return bitmapResource != null ? new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null) : null;
    }

    @Override
    public final String a() {
        if (this.id == null) {
            // Example: if gifDecoder.a() returns "G" and bitmapDecoder.a() returns "B", the id is
            // "GB". It is computed once and then reused.
            this.id = this.gifDecoder.a() + this.bitmapDecoder.a();
        }
        return this.id;
    }
}
