/*
 * Request body that holds a Credential and the device UUIDs to deauthorize.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

public class DeAuthorizeDeviceBody {

    private Credential credential;

    private String deauthorize_device_uuids;

    public DeAuthorizeDeviceBody(Context context, List<String> deAuthorizeDeviceUuids) {
        credential = new Credential(context);

        // Gson serializes the list into one JSON array string, such as ["a","b"], rather than a
        // nested array.
        deauthorize_device_uuids = new Gson().toJson(deAuthorizeDeviceUuids);
    }
}
