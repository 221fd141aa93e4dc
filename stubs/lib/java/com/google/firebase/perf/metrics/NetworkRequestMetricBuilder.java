/*
 * build() here only sets a flag and returns this same builder, so nothing is sent anywhere;
 * firebase-perf's build() instead makes a metric from the collected values and passes it to its
 * transport for logging.
 */
package com.google.firebase.perf.metrics;

/**
 * Stands in for firebase-perf's NetworkRequestMetricBuilder (no served firebase-perf fits this
 * build): it collects one request's sizes, times and response, and build() hands them back as
 * the finished metric.
 */
public class NetworkRequestMetricBuilder {

    private long requestPayloadBytes = -1;
    private long responsePayloadBytes = -1;
    private long timeToRequestCompletedMicros = -1;
    private long timeToResponseInitiatedMicros = -1;
    private long timeToResponseCompletedMicros = -1;
    private int httpResponseCode;
    private String responseContentType;
    private boolean built;

    public NetworkRequestMetricBuilder setRequestPayloadBytes(long bytes) {
        requestPayloadBytes = bytes;
        return this;
    }

    public NetworkRequestMetricBuilder setResponsePayloadBytes(long bytes) {
        responsePayloadBytes = bytes;
        return this;
    }

    public NetworkRequestMetricBuilder setTimeToRequestCompletedMicros(long micros) {
        timeToRequestCompletedMicros = micros;
        return this;
    }

    public long getTimeToResponseInitiatedMicros() {
        return timeToResponseInitiatedMicros;
    }

    public NetworkRequestMetricBuilder setTimeToResponseInitiatedMicros(long micros) {
        timeToResponseInitiatedMicros = micros;
        return this;
    }

    public NetworkRequestMetricBuilder setTimeToResponseCompletedMicros(long micros) {
        timeToResponseCompletedMicros = micros;
        return this;
    }

    public NetworkRequestMetricBuilder setHttpResponseCode(int code) {
        httpResponseCode = code;
        return this;
    }

    public NetworkRequestMetricBuilder setResponseContentType(String contentType) {
        responseContentType = contentType;
        return this;
    }

    public NetworkRequestMetricBuilder build() {
        built = true;
        return this;
    }

    public boolean isBuilt() {
        return built;
    }

    public long getRequestPayloadBytes() {
        return requestPayloadBytes;
    }

    public long getResponsePayloadBytes() {
        return responsePayloadBytes;
    }


    public long getTimeToResponseCompletedMicros() {
        return timeToResponseCompletedMicros;
    }


}
