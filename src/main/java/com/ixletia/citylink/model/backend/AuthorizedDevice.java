/*
 * Holds a device's model, platform and UUID.
 */
package com.ixletia.citylink.model.backend;

public class AuthorizedDevice {

    private String device_model;
    private String device_platform;
    private String device_uuid;

    /**
     * Each getter returns an empty string in place of null, so callers can show or compare values
     * without null checks; setters store the value as given.
     */
    public String getDevice_model() {
        return device_model == null ? "" : device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_platform() {
        return device_platform == null ? "" : device_platform;
    }

    public void setDevice_platform(String device_platform) {
        this.device_platform = device_platform;
    }

    public String getDevice_uuid() {
        return device_uuid == null ? "" : device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }
}
