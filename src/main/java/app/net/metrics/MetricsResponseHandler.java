package app.net.metrics;

import com.google.android.gms.internal.firebase_perf.i0_2;
import com.google.android.gms.internal.firebase_perf.o0_2;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Passes status code, content length and content type to the metric before calling the wrapped
 * handler, so they are reported even if that handler throws.
 */
public final class MetricsResponseHandler<T> implements ResponseHandler<T> {

    private final ResponseHandler<? extends T> delegate;
    private final o0_2                         clock;
    private final i0_2                         metric;

    public MetricsResponseHandler(ResponseHandler<? extends T> handler, o0_2 clock, i0_2 metric) {
        this.delegate = handler;
        this.clock = clock;
        this.metric = metric;
    }

    @Override
    public final T handleResponse(HttpResponse response) throws IOException {

        // The clock is read on entry, not after the delegate finishes.
        metric.r(this.clock.c());
        i0_2    metricBuilder;

        metricBuilder = this.metric;
        metricBuilder.i(response.getStatusLine()
                .getStatusCode());

        Long rspPayloadBytes = NetworkUtils.getContentLength(response);

        // A null result is skipped rather than passed on.
        if (rspPayloadBytes != null) {
            metricBuilder = this.metric;
            metricBuilder.s(rspPayloadBytes.longValue());
        }

        String rspContentType = NetworkUtils.getContentType(response);

        if (rspContentType != null) {
            metricBuilder = this.metric;
            metricBuilder.m(rspContentType);
        }

        this.metric.f();

        return this.delegate.handleResponse(response);
    }
}
