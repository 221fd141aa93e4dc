/*
 * Plain record of a requirement's title, an integer type and a volumn value.
 */
package com.ixletia.citylink.model.backend;

public class RequirementInfo {

    public String title;
    public int type;
    public int volumn;
}
