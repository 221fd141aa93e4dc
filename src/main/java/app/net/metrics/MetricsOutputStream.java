package app.net.metrics;

import com.google.android.gms.internal.firebase_perf.i0_2;
import com.google.android.gms.internal.firebase_perf.o0_2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps an OutputStream and passes the running count of bytes written to the metric after each
 * write; failures are reported and rethrown.
 */
public final class MetricsOutputStream extends OutputStream {

    private       long            bytesWritten;
    private       i0_2            metric;
    private final o0_2            clock;
    private       OutputStream    stream;

    public MetricsOutputStream(OutputStream stream, i0_2 metric, o0_2 clock) {
        // -1 means nothing counted yet; close() skips passing the count while it holds this value.
        this.bytesWritten = -1L;
        this.stream = stream;
        this.metric = metric;
        this.clock = clock;
    }

    @Override
    public final void close() throws IOException {

        if (this.bytesWritten != -1L) {
            this.metric.n(this.bytesWritten);
        }

        // Both run before the wrapped close(), so they happen even if closing throws.
        this.metric.p(this.clock.c());

        try {
            this.stream.close();
        } catch (IOException e) {
            this.metric.r(this.clock.c());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void flush() throws IOException {
        try {
            this.stream.flush();
            return;
        } catch (IOException e) {
            this.metric.r(this.clock.c());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void write(int oneByte) throws IOException {
        try {
            this.stream.write(oneByte);
            // Counted only after the wrapped write returns, so a write that throws adds nothing.
            this.bytesWritten += 1L;
            this.metric.n(this.bytesWritten);
        } catch (IOException e) {
            this.metric.r(this.clock.c());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        try {
            this.stream.write(buffer);
            this.bytesWritten += (long) buffer.length;
            this.metric.n(this.bytesWritten);
        } catch (IOException e) {
            this.metric.r(this.clock.c());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {

        try {
            this.stream.write(buffer, offset, length);
            // Counts the requested length; OutputStream.write either writes all of it or throws.
            this.bytesWritten += (long) length;
            this.metric.n(this.bytesWritten);

        } catch (IOException e) {
            this.metric.r(this.clock.c());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }
}
