package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

/**
 * Stand-in for the image library's GIF drawable (no registry serves it under this name). It holds
 * what is read of a decoded GIF: its first frame (a.i) and, through its decoder's header, its frame
 * count (b.f.c).
 */
public class b {
    public final State a;
    public final Decoder b;

    /**
     * Only holds these values; Glide's GifDrawable is an animating Drawable.
     */
    public b(Bitmap firstFrame, int frameCount) {
        this.a = new State(firstFrame);
        this.b = new Decoder(new Header(frameCount));
    }

    public static final class State {
        public final Bitmap i;

        State(Bitmap firstFrame) {
            this.i = firstFrame;
        }
    }

    public static final class Decoder {
        public final Header f;

        Decoder(Header header) {
            this.f = header;
        }
    }

    public static final class Header {
        public final int c;

        Header(int frameCount) {
            this.c = frameCount;
        }
    }
}
