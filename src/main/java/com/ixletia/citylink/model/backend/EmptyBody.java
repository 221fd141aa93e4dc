/*
 * Request body with no fields, so it serializes with no properties.
 */
package com.ixletia.citylink.model.backend;

public class EmptyBody {
}
