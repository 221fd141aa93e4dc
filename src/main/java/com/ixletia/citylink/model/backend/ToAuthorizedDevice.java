/*
 * Device descriptor with a model and a UUID; the constructor always sets the platform to
 * "Android".
 */
package com.ixletia.citylink.model.backend;

public class ToAuthorizedDevice {

    public String device_model;

    public String device_platform;

    public String device_uuid;

    public ToAuthorizedDevice(String deviceModel, String deviceUuid) {
        device_model = deviceModel;

        device_platform = "Android";

        device_uuid = deviceUuid;
    }
}
