/*
 * Serializable image descriptor that holds a url together with a width and a height.
 */
package com.ixletia.citylink.model.backend;

import java.io.Serializable;

public class FeatureImage implements Serializable {
    public int height;
    public String url;
    public int width;
}
