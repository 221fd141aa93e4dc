/*
 * Reply about authorized devices. getData returns the whole Results object, whose getters expose
 * three int counts and the device list. A count that is absent reads as 0. When the list is
 * absent, its getter returns a new empty ArrayList instead of null.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class GetAuthorizedDevicesResponse extends BackendRcRmResponse<GetAuthorizedDevicesResponse.Results> {

    /**
     * Returns the Results object itself rather than a single field, unlike the replies that unwrap
     * one value.
     */
    @Override
    public Results getData() {
        return results;
    }

    public class Results {

        private int authorized_annual_amount;

        private int authorized_annual_limit;

        private int authorized_concurrent_limit;

        private List<AuthorizedDevice> authorized_devices;

        public int getAuthorized_annual_amount() {
            return authorized_annual_amount;
        }

        public int getAuthorized_annual_limit() {
            return authorized_annual_limit;
        }

        public int getAuthorized_concurrent_limit() {
            return authorized_concurrent_limit;
        }

        public List<AuthorizedDevice> getAuthorized_devices() {
            // The substituted empty list is created on each call and never stored, so adding to it
            // leaves the Results unchanged.
            return authorized_devices == null ? new ArrayList<AuthorizedDevice>() : authorized_devices;
        }

        public void setAuthorized_annual_amount(int authorized_annual_amount) {
            this.authorized_annual_amount = authorized_annual_amount;
        }

        public void setAuthorized_annual_limit(int authorized_annual_limit) {
            this.authorized_annual_limit = authorized_annual_limit;
        }

        public void setAuthorized_concurrent_limit(int authorized_concurrent_limit) {
            this.authorized_concurrent_limit = authorized_concurrent_limit;
        }

        public void setAuthorized_devices(List<AuthorizedDevice> authorized_devices) {
            this.authorized_devices = authorized_devices;
        }
    }
}
