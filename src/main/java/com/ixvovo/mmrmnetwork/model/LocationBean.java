/*
 * Map position whose coordinates are boxed, so that "not set" differs from zero. The getters
 * report a missing coordinate as 0.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * A map position. A location without both coordinates, or at 0,0, is invalid.
 */
public class LocationBean {

    private Double latitude;
    private Double longitude;

    public LocationBean() {
    }

    public LocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude == null ? 0 : latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude == null ? 0 : longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Tests the fields rather than the getters, which give 0 for unset. For example, 0,0 is
     * invalid, and so is latitude 25 with no longitude.
     */
    public boolean isInvalidLocation() {
        return latitude == null || longitude == null || (latitude == 0 && longitude == 0);
    }
}
