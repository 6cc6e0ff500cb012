/*
 * Checks decoding, sizing, recycling and encoding of the GIF-or-bitmap wrapper, using small
 * in-test decoders and encoders whose recorded state shows which path ran. An animated GIF stays a
 * GIF, and a single-frame one becomes its first frame as a bitmap. Input the GIF decoder refuses,
 * and anything without a GIF header, reaches the bitmap decoder with its stream back at the first
 * byte.
 */
package com.bumptech.glide.load.resource.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.c.g;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.f;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** c, b and d joined as the image library's caller joins them, with the caller's decoders and encoders. */
@RunWith(RobolectricTestRunner.class)
public class GifBitmapTest {
    /**
     * Different sizes, 4×2 and 3×3, so assertSame and byte counts show which decoder's bitmap came
     * back.
     */
    private final Bitmap frame = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
    private final Bitmap decoded = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
    private final List<Bitmap> pooled = new ArrayList<>();
    /**
     * Records every bitmap handed back for reuse, in order.
     */
    private final com.bumptech.glide.load.b.a.c pool = pooled::add;
    private g bitmapSource;
    private byte[] bitmapBytes;
    /**
     * Set when the GIF resource's c() runs, proving that recycling reached the GIF.
     */
    private boolean gifRecycled;

    /** The caller's GIF decoder: reads "GIF89a" then one byte, the frame count; anything else it can't read. */
    private final e<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder = new e<>() {
        @Override
        public l<com.bumptech.glide.load.resource.c.b> a(InputStream stream, int width, int height) throws IOException {
            byte[] bytes = stream.readAllBytes();
            // Needs at least seven bytes, the six-byte header plus the frame count; a GIF87a
            // header gives null.
            if (bytes.length < 7 || !new String(bytes, 0, 6).equals("GIF89a")) {
                return null;
            }
            // Reports a fixed size of 100, the value the animated wrapper's b() must then return.
            return resource(new com.bumptech.glide.load.resource.c.b(frame, bytes[6]), 100);
        }

        @Override
        public String a() {
            return "gif";
        }
    };

    /** The caller's bitmap decoder: keeps what it was given and gives one bitmap. */
    private final e<g, Bitmap> bitmapDecoder = new e<>() {
        @Override
        public l<Bitmap> a(g source, int width, int height) throws IOException {
            bitmapSource = source;
            // Reads every byte so the test can check that the stream was rewound after any header
            // peek.
            bitmapBytes = source.a != null ? source.a.readAllBytes() : null;
            return new com.bumptech.glide.load.resource.bitmap.c(decoded, pool);
        }

        @Override
        public String a() {
            return "bitmap";
        }
    };

    private final c decoder = new c(bitmapDecoder, gifDecoder, pool);

    private <T> l<T> resource(T value, int size) {
        return new l<T>() {
            @Override
            public T a() {
                return value;
            }

            @Override
            public int b() {
                return size;
            }

            @Override
            public void c() {
                gifRecycled = true;
            }
        };
    }

    private static <T> f<T> encoder(String id) {
        return new f<T>() {
            @Override
            public boolean a(l<T> resource, OutputStream outputStream) {
                try {
                    outputStream.write(id.getBytes());
                    return true;
                } catch (IOException ex) {
                    return false;
                }
            }

            @Override
            public String a() {
                return id;
            }
        };
    }

    private a_2 decode(byte[] bytes) throws IOException {
        // The 10×10 target size is passed through; the test decoders ignore it.
        return (a_2) decoder.a(new g(new ByteArrayInputStream(bytes), null), 10, 10).a();
    }

    private static byte[] gif(int frames) {
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', (byte) frames};
    }

    @Test
    public void decodesAnimatedGifsAsGifsAndEverythingElseAsBitmaps() throws IOException {
        a_2 animated = decode(gif(2));
        assertNull(animated.b);
        // Two frames keep the GIF, whose header records the count 2.
        assertEquals(2, animated.a.a().b.f.c);

        a_2 single = decode(gif(1));
        assertNull(single.a);
        assertSame(frame, single.b.a());
        // Still null: a single-frame GIF never reaches the bitmap decoder.
        assertNull(bitmapSource);

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n'};
        assertSame(decoded, decode(png).b.a());
        // The bitmap decoder got every byte from the first one, so the header read was undone.
        assertArrayEquals(png, bitmapBytes);

        byte[] unreadableGif = {'G', 'I', 'F', '8', '7', 'a', 1};
        // It starts with GIF, so it passes the three-byte check, but the GIF decoder returns null
        // and the full bytes go to the bitmap decoder.
        assertSame(decoded, decode(unreadableGif).b.a());
        assertArrayEquals(unreadableGif, bitmapBytes);

        g noStream = new g(null, null);
        assertSame(decoded, ((a_2) decoder.a(noStream, 10, 10).a()).b.a());
        // With no stream, the source object itself is handed on unchanged.
        assertSame(noStream, bitmapSource);

        // The id joins the bitmap decoder's id and the GIF decoder's id.
        assertEquals("gifbitmap", decoder.a());
    }

    @Test
    public void wrapperResourceSizesAndRecyclesWhatItHolds() throws IOException {
        b bitmap = new b(decode(gif(1)));
        // The size is that of the held bitmap: 4×2 pixels at 4 bytes each gives 32.
        assertEquals(frame.getByteCount(), bitmap.b());
        bitmap.c();
        // Recycling the wrapper passes the frame to the pool.
        assertEquals(List.of(frame), pooled);

        b animated = new b(decode(gif(3)));
        // For a GIF, the size is the GIF resource's own 100.
        assertEquals(100, animated.b());
        animated.c();
        assertTrue(gifRecycled);
    }

    @Test
    public void encoderPicksTheBitmapEncoderWhenThereIsABitmap() throws IOException {
        d encoder = new d(encoder("bitmap"), encoder("gif"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(encoder.a(new b(decode(gif(1))), out));
        assertTrue(encoder.a(new b(decode(gif(2))), out));
        // Each call writes once, so the output shows the bitmap encoder ran first and then the GIF
        // encoder.
        assertEquals("bitmapgif", out.toString());
        // The id joins the two encoder ids, bitmap first.
        assertEquals("bitmapgif", encoder.a());
    }
}
