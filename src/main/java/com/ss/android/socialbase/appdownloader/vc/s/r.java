package com.ss.android.socialbase.appdownloader.vc.s;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Simple class to read primitive data types from an InputStream.
 */
public class r {
    // true: big-endian byte order
    private boolean bigEndian;
    // number of bytes consumed so far
    private int position;
    // underlying stream
    private InputStream stream;

    public r() {
    }

    public r(InputStream inputStream, boolean bigEndian) {
        s(inputStream, bigEndian);
    }

    /** Closes the underlying stream and resets the reader. */
    public final void s() {
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException ignored) {
            }
            s(null, false);
        }
    }

    /** Reads a 4-byte int. */
    public final int a() throws IOException {
        return s(4);
    }

    /** Reads an int made of the given number of bytes (0..4). */
    public final int s(int byteCount) throws IOException {
        if (byteCount < 0 || byteCount > 4) {
            throw new IllegalArgumentException();
        }
        int result = 0;
        if (this.bigEndian) {
            for (int shift = (byteCount - 1) * 8; shift >= 0; shift -= 8) {
                int b = this.stream.read();
                if (b == -1) {
                    throw new EOFException();
                }
                this.position++;
                result |= (b & 255) << shift;
            }
        } else {
            int end = byteCount * 8;
            int shift = 0;
            while (shift != end) {
                int b = this.stream.read();
                if (b == -1) {
                    throw new EOFException();
                }
                this.position++;
                result |= (b & 255) << shift;
                shift += 8;
            }
        }
        return result;
    }

    public final int[] a(int count) throws IOException {
        int[] values = new int[count];
        s(values, 0, count);
        return values;
    }

    public final void s(int[] values, int offset, int count) throws IOException {
        while (count > 0) {
            values[offset] = a();
            count--;
            offset++;
        }
    }

    /** Skips the given number of bytes. */
    public final void qp(int byteCount) throws IOException {
        if (byteCount > 0) {
            long skip = 0;
            while (skip < byteCount) {
                long n = this.stream.skip(byteCount - skip);
                if (n <= 0) {
                    // skip() may stop short before the end; a read tells the end of the stream.
                    if (this.stream.read() == -1) {
                        break;
                    }
                    n = 1;
                }
                skip += n;
            }
            this.position += (int) skip;
            if (skip != byteCount) {
                throw new EOFException();
            }
        }
    }

    public final void qp() throws IOException {
        qp(4);
    }

    public final void s(InputStream inputStream, boolean bigEndian) {
        this.stream = inputStream;
        this.bigEndian = bigEndian;
        this.position = 0;
    }
}
