/*
 * Holds a single string constant used as a configuration lookup key.
 */
package com.ixletia.citylink.helper;

public class ConfigKeyEnum {
    public static final String CONFIG_APPLY_FOR_CARRIER    = "einvoice_url";
}
