// Stand-in for the Tencent OCR SDK's frame buffers: the last frame seen and a pool of frame-sized
// arrays to reuse.
package com.tencent.ocr.sdk.utils;

import java.util.ArrayDeque;

public class FrameBufferPool {
    public byte[] frameData;
    public final BufferPool bufferPool = new BufferPool();

    public static class FrameBufferPoolHolder {
        public static final FrameBufferPool INSTANCE = new FrameBufferPool();
    }

    public static class BufferPool {
        private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

        /** An array of that size, reused when one was released. */
        public synchronized byte[] acquire(int size) {
            for (byte[] buffer : buffers) {
                if (buffer.length == size) {
                    buffers.remove(buffer);
                    return buffer;
                }
            }
            return new byte[size];
        }

        public synchronized void release(byte[] buffer) {
            if (buffer != null && buffers.size() < 4) {
                buffers.push(buffer);
            }
        }
    }
}
