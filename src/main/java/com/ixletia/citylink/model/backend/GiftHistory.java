/*
 * One gift record from a reply: department, present name, quantity and transaction time. Each
 * string getter returns an empty string in place of null. The quantity is an int, so it reads 0
 * when never set.
 */
package com.ixletia.citylink.model.backend;

public class GiftHistory {

    private String department_name;

    private String present_name;

    private int present_qty;

    private String transaction_time;

    public String getDepartment_name() {
        return department_name == null ? "" : department_name;
    }

    public String getPresent_name() {
        return present_name == null ? "" : present_name;
    }

    public int getPresent_qty() {
        return present_qty;
    }

    /**
     * Returns the time as the raw string; nothing here parses it as a date.
     */
    public String getTransaction_time() {
        return transaction_time == null ? "" : transaction_time;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }

    public void setPresent_qty(int present_qty) {
        this.present_qty = present_qty;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }
}
