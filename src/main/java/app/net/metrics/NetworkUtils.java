package app.net.metrics;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Helpers of the metrics wrappers: finishing a failed request's metric and reading a response's
 * length and type.
 */
final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * A request that failed with an I/O error is reported as it stands.
     */
    static void logError(NetworkRequestMetricBuilder metric) {
        metric.build();
    }

    /**
     * The Content-Length header as a number, or null when absent or malformed.
     */
    static Long getContentLength(HttpResponse response) {
        Header header = response.getFirstHeader("content-length");
        try {
            return header == null ? null : Long.parseLong(header.getValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String getContentType(HttpResponse response) {
        Header header = response.getFirstHeader("content-type");
        return header == null ? null : header.getValue();
    }
}
