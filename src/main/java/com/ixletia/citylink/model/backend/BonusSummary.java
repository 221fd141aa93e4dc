/*
 * Bonus amount paired with an end date. A missing date reads as "".
 */
package com.ixletia.citylink.model.backend;

public class BonusSummary {

    private int bonus;
    private String end_date;

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public String getEnd_date() {
        return end_date == null ? "" : end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
