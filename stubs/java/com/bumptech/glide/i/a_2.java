package com.bumptech.glide.i;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for the image library's pool of byte buffers (no registry serves it under this name):
 * b() takes a 64 KiB buffer, a new one when the pool is empty; a(buffer) gives it back.
 */
public final class a_2 {
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final a_2 POOL = new a_2();
    private final Queue<byte[]> buffers = new ArrayDeque<>();

    public static a_2 a() {
        return POOL;
    }

    public synchronized byte[] b() {
        byte[] buffer = buffers.poll();
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    /**
     * Keeps any buffer, without limit; Glide keeps only 64 KiB ones, up to 32.
     */
    public synchronized void a(byte[] buffer) {
        buffers.offer(buffer);
    }
}
