/*
 * Bonus product with remaining count and the requirements attached to it.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BonusProductInfo {
    public String id;
    public String title;
    public int remaining_count;
    public String remaining_title;
    private List<RequirementInfo> requirement_info;

    /**
     * A new empty list stands in for missing requirements.
     */
    public List<RequirementInfo> getRequirementInfo(){
        return requirement_info == null ? new ArrayList<>() : requirement_info;
    }
}
