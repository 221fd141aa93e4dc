/*
 * Wraps an Apache HttpClient ResponseHandler so that each response first completes a
 * NetworkRequestMetricBuilder. It records the completion time and the status code, plus the
 * content length and type when NetworkUtils finds them. The metric is built before the wrapped
 * handler runs. Its timing therefore excludes that handler's work, and an exception from the
 * handler leaves an already built metric.
 */
package app.net.metrics;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class MetricsResponseHandler<T> implements ResponseHandler<T> {

    private final ResponseHandler<? extends T> delegate;
    private final Timer                         clock;
    private final NetworkRequestMetricBuilder                         metric;

    public MetricsResponseHandler(ResponseHandler<? extends T> handler, Timer clock, NetworkRequestMetricBuilder metric) {
        this.delegate = handler;
        this.clock = clock;
        this.metric = metric;
    }

    @Override
    public final T handleResponse(HttpResponse response) throws IOException {

        metric.setTimeToResponseCompletedMicros(this.clock.getDurationMicros());
        metric.setHttpResponseCode(response.getStatusLine()
                .getStatusCode());

        Long rspPayloadBytes = NetworkUtils.getContentLength(response);

        // A null length or content type leaves that field of the metric unset instead of recording
        // a placeholder value.
        if (rspPayloadBytes != null) {
            metric.setResponsePayloadBytes(rspPayloadBytes.longValue());
        }

        String rspContentType = NetworkUtils.getContentType(response);

        if (rspContentType != null) {
            metric.setResponseContentType(rspContentType);
        }

        this.metric.build();

        return this.delegate.handleResponse(response);
    }
}
