/*
 * Wraps a request body stream so that writing it fills in a NetworkRequestMetricBuilder with the
 * bytes sent and, on close, the time the request finished. Each successful write adds to a running
 * count and pushes that count to the metric. If any write, flush or close fails, the
 * response-completed time is stamped, the metric goes to NetworkUtils.logError and the exception
 * is rethrown. This class never builds the metric.
 */
package app.net.metrics;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class MetricsOutputStream extends OutputStream {

    private       long            bytesWritten;
    private       NetworkRequestMetricBuilder            metric;
    private final Timer            clock;
    private       OutputStream    stream;

    public MetricsOutputStream(OutputStream stream, NetworkRequestMetricBuilder metric, Timer clock) {
        // -1 means nothing counted yet (the first count starts from 0); close() skips passing the count while it holds this value.
        this.bytesWritten = -1L;
        this.stream = stream;
        this.metric = metric;
        this.clock = clock;
    }

    @Override
    public final void close() throws IOException {

        if (this.bytesWritten != -1L) {
            this.metric.setRequestPayloadBytes(this.bytesWritten);
        }

        // Stamped before the wrapped close, so the request completion time does not include how
        // long the close takes. It is set even if that close then fails.
        this.metric.setTimeToRequestCompletedMicros(this.clock.getDurationMicros());

        try {
            this.stream.close();
        } catch (IOException e) {
            this.metric.setTimeToResponseCompletedMicros(this.clock.getDurationMicros());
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
            this.metric.setTimeToResponseCompletedMicros(this.clock.getDurationMicros());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void write(int oneByte) throws IOException {
        try {
            this.stream.write(oneByte);
            // Counted only after the wrapped write returns, so a failed write adds nothing.
            // Math.max turns the -1 starting value into 0 first.
            this.bytesWritten = Math.max(bytesWritten, 0) + 1L;
            this.metric.setRequestPayloadBytes(this.bytesWritten);
        } catch (IOException e) {
            this.metric.setTimeToResponseCompletedMicros(this.clock.getDurationMicros());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        try {
            this.stream.write(buffer);
            // Counts the whole array. For example, three single-byte writes followed by a 10-byte
            // array give 3 + 10 = 13.
            this.bytesWritten = Math.max(bytesWritten, 0) + buffer.length;
            this.metric.setRequestPayloadBytes(this.bytesWritten);
        } catch (IOException e) {
            this.metric.setTimeToResponseCompletedMicros(this.clock.getDurationMicros());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {

        try {
            this.stream.write(buffer, offset, length);
            // Adds length rather than buffer.length, so only the slice actually written is
            // counted.
            this.bytesWritten = Math.max(bytesWritten, 0) + length;
            this.metric.setRequestPayloadBytes(this.bytesWritten);

        } catch (IOException e) {
            this.metric.setTimeToResponseCompletedMicros(this.clock.getDurationMicros());
            NetworkUtils.logError(this.metric);
            throw e;
        }
    }
}
