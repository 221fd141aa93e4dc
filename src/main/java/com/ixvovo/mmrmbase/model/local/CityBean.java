/*
 * A city from Area.json.txt: its name and districts, where each AreaBean pairs a district name
 * with its postal code.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of Area.json.txt with its districts and their postal codes.
 */
public class CityBean {

    private String name;
    private List<AreaBean> areas = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public static class AreaBean {

        private String name;
        /**
         * Kept as text, so a leading zero in a code is not lost.
         */
        private String zip;

        public String getName() {
            return name;
        }

        public String getZip() {
            return zip;
        }
    }
}
