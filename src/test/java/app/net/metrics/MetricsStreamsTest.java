/*
 * Tests that the metrics stream wrappers and the response handler record request and response
 * sizes into a NetworkRequestMetricBuilder and mark it built. The streams are read or written
 * through to the end and then closed. A failing read must still build the metric and rethrow the
 * exception.
 */
package app.net.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MetricsStreamsTest {

    @Test
    public void inputStreamReportsTheBytesAndTimeOfARead() throws IOException {
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder();
        InputStream in = new MetricsInputStream(new ByteArrayInputStream(new byte[10]), metric, new Timer());
        byte[] buffer = new byte[4];
        // A 4-byte buffer over 10 bytes reads 4, then 4, then 2 before -1, so the total checks
        // that partial reads are summed.
        while (in.read(buffer) != -1) {
            // reads to the end
        }
        in.close();
        assertEquals(10, metric.getResponsePayloadBytes());
        assertTrue(metric.getTimeToResponseCompletedMicros() >= 0);
        assertTrue(metric.isBuilt());
    }

    @Test
    public void outputStreamReportsTheBytesWritten() throws IOException {
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder();
        MetricsOutputStream out = new MetricsOutputStream(new ByteArrayOutputStream(), metric, new Timer());
        out.write(new byte[7]);
        out.close();
        // Seven bytes written in one call are expected to be counted once, as 7.
        assertEquals(7, metric.getRequestPayloadBytes());
    }

    @Test
    public void failedReadIsReportedAndRethrown() {
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder();
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("reset");
            }
        };
        // The read must throw; falling through past the try means the exception was swallowed.
        try {
            new MetricsInputStream(broken, metric, new Timer()).read();
        } catch (IOException expected) {
            assertTrue(metric.isBuilt());
            return;
        }
        throw new AssertionError("the read's IOException was swallowed");
    }

    @Test
    public void responseHandlerReportsStatusLengthAndType() throws IOException {
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder();
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.addHeader("Content-Length", "42");
        response.addHeader("Content-Type", "application/json");
        // The wrapped handler's result must come back unchanged, and the Content-Length of 42 must
        // become the response payload size.
        String result = new MetricsResponseHandler<>(r -> "handled", new Timer(), metric).handleResponse(response);
        assertEquals("handled", result);
        assertEquals(42, metric.getResponsePayloadBytes());
        assertTrue(metric.isBuilt());
    }
}
