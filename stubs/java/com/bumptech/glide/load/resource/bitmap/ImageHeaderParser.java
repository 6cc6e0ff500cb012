package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image library's header parser (no registry serves it under this name). a()
 * reads the stream's first three bytes and tells a GIF ("GIF") from anything else.
 */
public class ImageHeaderParser {
    /**
     * Only GIF and UNKNOWN; Glide's parser also reports JPEG and PNG types.
     */
    public enum ImageType {
        GIF,
        UNKNOWN
    }

    private static final byte[] GIF_HEADER = {'G', 'I', 'F'};
    private final InputStream stream;

    public ImageHeaderParser(InputStream stream) {
        this.stream = stream;
    }

    public ImageType a() throws IOException {
        for (byte expected : GIF_HEADER) {
            if (stream.read() != expected) {
                return ImageType.UNKNOWN;
            }
        }
        return ImageType.GIF;
    }
}
