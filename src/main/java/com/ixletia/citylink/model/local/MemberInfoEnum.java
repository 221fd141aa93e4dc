/*
 * Holds the string key mobile_vehicle_no in a static field.
 */
package com.ixletia.citylink.model.local;

public class MemberInfoEnum {

	public static String MOBILE_VEHICLE_NO = "mobile_vehicle_no";
}
