/*
 * Wraps a response body stream so that reading it fills in a NetworkRequestMetricBuilder with the
 * bytes consumed, when reading began and when it ended. Each read and skip adds to one running
 * byte count and pushes that count to the metric. The first end-of-stream read stamps the
 * completion time and builds the metric; close() stamps and builds it as well, keeping an earlier
 * end time if one was set. Any method that can fail on the wrapped stream stamps the completion
 * time, passes the metric to NetworkUtils.logError and rethrows the same IOException.
 */
package app.net.metrics;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

public final class MetricsInputStream extends InputStream {

    private final InputStream     stream;
    private final NetworkRequestMetricBuilder            metric;
    private final Timer            clock;
    /**
     * -1 means "not yet set" for bytesRead and endTime (the first count starts from 0); close() and the read methods test for
     * exactly this value.
     */
    private       long            bytesRead = -1;
    /**
     * Taken from metric.getTimeToResponseInitiatedMicros() in the constructor; a read replaces it with the read time only if that
     * returned -1.
     */
    private       long            startTime;
    /**
     * Set only once: by the first end-of-stream read or skip, or else by close(). The -1 checks
     * stop later calls from moving it.
     */
    private       long            endTime   = -1;

    public MetricsInputStream(InputStream stream, NetworkRequestMetricBuilder metric, Timer clock) {
        this.clock = clock;
        this.stream = stream;
        this.metric = metric;
        startTime = metric.getTimeToResponseInitiatedMicros();
    }

    @Override
    public final int available() throws IOException {
        try {
            return stream.available();
        } catch (IOException e) {
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        long    approximateEndTime;

        // The clock is read before the wrapped stream is closed, so a slow close does not lengthen
        // the completion time. This reading is used only when no end-of-stream read has already
        // set endTime.
        approximateEndTime = clock.getDurationMicros();

        if (endTime == -1) {
            endTime = approximateEndTime;
        }

        try {
            stream.close();

            // Sends the count again so that a stream closed before reaching its end still reports
            // what was read. Nothing is sent if no read ever counted anything.
            if (bytesRead != -1) {
                metric.setResponsePayloadBytes(bytesRead);
            }

            if (startTime != -1) {
                metric.setTimeToResponseInitiatedMicros(startTime);
            }

            // Reached only if the wrapped close() succeeds; on failure a fresh clock reading goes
            // to the metric instead.
            metric.setTimeToResponseCompletedMicros(endTime);
            metric.build();

        } catch (IOException e) {
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final void mark(int limit) {
        // Passed straight through with no timing or error logging, since mark cannot throw
        // IOException.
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
            long readTime = clock.getDurationMicros();

            if (startTime == -1) {
                startTime = readTime;
            }

            if (data == -1 && endTime == -1) {
                endTime = readTime;
                metric.setTimeToResponseCompletedMicros(endTime);
                metric.build();

            } else {
                // Math.max turns the -1 starting value into 0 before adding. A first single-byte
                // read therefore gives 0 + 1 = 1, and the next one gives 2.
                bytesRead = Math.max(bytesRead, 0) + 1L;
                metric.setResponsePayloadBytes(bytesRead);
            }

            return data;

        } catch (IOException e) {
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {

        try {
            int count = stream.read(buffer);
            long readTime = clock.getDurationMicros();

            if (this.startTime == -1) {
                this.startTime = readTime;
            }

            // Only the first end-of-stream result, the one that finds endTime still at -1,
            // finishes and builds the metric.
            if (count == -1 && this.endTime == -1) {
                this.endTime = readTime;
                this.metric.setTimeToResponseCompletedMicros(this.endTime);
                metric.build();

            } else {
                // Counts by the number of bytes returned. For example, reads of 512 and then 300
                // bytes give max(-1, 0) + 512 = 512 and then 812.
                this.bytesRead = Math.max(bytesRead, 0) + count;
                metric.setResponsePayloadBytes(bytesRead);
            }

            return count;
        } catch (IOException e) {
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) throws IOException {

        try {
            int count = stream.read(buffer, offset, byteCount);
            long readTime = clock.getDurationMicros();

            if (startTime == -1) {
                startTime = readTime;
            }

            if (count == -1 && this.endTime == -1) {
                this.endTime = readTime;
                this.metric.setTimeToResponseCompletedMicros(this.endTime);
                metric.build();
            } else {
                this.bytesRead = Math.max(bytesRead, 0) + count;
                metric.setResponsePayloadBytes(bytesRead);
            }

            return count;
        } catch (IOException e) {
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final void reset() throws IOException {
        try {
            stream.reset();
            return;
        } catch (IOException e) {
            // A failed reset is handled like a failed read: the completion time is stamped and the
            // error logged before rethrowing.
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public final long skip(long byteCount) throws IOException {

        try {
            long skipped = stream.skip(byteCount);
            long readTime = clock.getDurationMicros();

            if (startTime == -1) {
                startTime = readTime;
            }

            // Unlike the read methods, this branch stamps the completion time but does not build
            // the metric.
            if (skipped == -1L && this.endTime == -1) {
                this.endTime = readTime;
                this.metric.setTimeToResponseCompletedMicros(this.endTime);
            } else {
                this.bytesRead = Math.max(bytesRead, 0) + skipped;
                metric.setResponsePayloadBytes(bytesRead);
            }

            return skipped;

        } catch (IOException e) {
            metric.setTimeToResponseCompletedMicros(clock.getDurationMicros());
            NetworkUtils.logError(metric);
            throw e;
        }
    }
}
