package app.net.metrics;

import com.google.android.gms.internal.firebase_perf.i0_2;
import com.google.android.gms.internal.firebase_perf.o0_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an InputStream, forwarding every call and passing the byte count and the start and end
 * times to the metric. Each IOException is first reported through NetworkUtils.logError and then
 * rethrown unchanged, so callers see the same failures as on the bare stream.
 */
public final class MetricsInputStream extends InputStream {

    private final InputStream     stream;
    private final i0_2            metric;
    private final o0_2            clock;
    /**
     * -1 means "not yet set" for bytesRead and endTime; close() and the read methods test for
     * exactly this value.
     */
    private       long            bytesRead = -1;
    /**
     * Taken from metric.d() in the constructor; a read replaces it with the read time only if that
     * returned -1.
     */
    private       long            startTime;
    private       long            endTime   = -1;

    public MetricsInputStream(InputStream stream, i0_2 metric, o0_2 clock) {
        this.clock = clock;
        this.stream = stream;
        this.metric = metric;
        startTime = metric.d();
    }

    @Override
    public final int available() throws IOException {
        try {
            return stream.available();
        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        long    approximateEndTime;

        // The clock is read before the wrapped close(), so time spent closing is not part of
        // endTime.
        approximateEndTime = clock.c();

        // If a read already hit end of stream, that earlier time is kept instead of the close
        // time.
        if (endTime == -1) {
            endTime = approximateEndTime;
        }

        try {
            stream.close();

            // Values still at -1 are not passed on.
            if (bytesRead != -1) {
                metric.s(bytesRead);
            }

            if (startTime != -1) {
                metric.q(startTime);
            }

            // Reached only if the wrapped close() succeeds; on failure a fresh clock reading goes
            // to r instead.
            metric.r(endTime);
            metric.f();

        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final void mark(int limit) {
        stream.mark(limit);
    }

    @Override
    public final boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public final int read() throws IOException {
        try {
            int data    = stream.read();
            long readTime = clock.c();

            // Set only when the constructor got -1 from the metric.
            if (startTime == -1) {
                startTime = readTime;
            }

            if (data == -1 && endTime == -1) {
                endTime = readTime;
                metric.r(endTime);
                metric.f();

            } else {
                bytesRead += 1L;
                metric.s(bytesRead);
            }

            return data;

        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {

        try {
            int data    = stream.read(buffer);
            long readTime = clock.c();

            if (this.startTime == -1) {
                this.startTime = readTime;
            }

            if (data == -1 && this.endTime == -1) {
                this.endTime = readTime;
                this.metric.r(this.endTime);
                metric.f();

            } else {
                // Adds whatever count the wrapped read returned, which may be 0.
                this.bytesRead += (long) data;
                metric.s(bytesRead);
            }

            return data;
        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) throws IOException {

        try {
            int data    = stream.read(buffer, offset, byteCount);
            long readTime = clock.c();

            if (startTime == -1) {
                startTime = readTime;
            }

            if (data == -1 && this.endTime == -1) {
                this.endTime = readTime;
                this.metric.r(this.endTime);
                metric.f();
            } else {
                this.bytesRead += (long) data;
                metric.s(bytesRead);
            }

            return data;
        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    /**
     * Does not change bytesRead, so bytes read again after a reset are counted again.
     */
    @Override
    public final void reset() throws IOException {
        try {
            stream.reset();
            return;
        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final long skip(long byteCount) throws IOException {

        try {
            long data    = stream.skip(byteCount);
            long readTime = clock.c();

            if (startTime == -1) {
                startTime = readTime;
            }

            if (data == -1L && this.endTime == -1) {
                this.endTime = readTime;
                this.metric.r(this.endTime);
            } else {
                // Skipped bytes are counted as if they had been read.
                this.bytesRead += data;
                metric.s(bytesRead);
            }

            return data;

        } catch (IOException e) {
            metric.r(clock.c());
            NetworkUtils.logError(metric);
            throw e;
        }
    }
}
