/*
 * One entry of bonus history: transaction time, department, store, receipt number, and the bonus
 * title, type and count. Every field is text.
 */
package com.ixletia.citylink.model.backend;

public class BonusHistory {

    private String transaction_time;
    private String department_name;
    /**
     * Count is kept as text, so any arithmetic must parse it first.
     */
    private String bonus_count;
    private String bonus_type;
    private String bonus_title;
    private String receipt_number;
    private String store_name;

    /**
     * Every getter here returns an empty string in place of null, so a missing field reads as ""
     * rather than null.
     */
    public String getTransaction_time() {
        return transaction_time == null ? "" : transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }

    public String getDepartment_name() {
        return department_name == null ? "" : department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getBonus_count() {
        return bonus_count == null ? "" : bonus_count;
    }

    public void setBonus_count(String bonus_count) {
        this.bonus_count = bonus_count;
    }

    public String getBonus_type() {
        return bonus_type == null ? "" : bonus_type;
    }

    public void setBonus_type(String bonus_type) {
        this.bonus_type = bonus_type;
    }

    public String getBonus_title() {
        return bonus_title == null ? "" : bonus_title;
    }

    public void setBonus_title(String bonus_title) {
        this.bonus_title = bonus_title;
    }

    public String getReceipt_number() {
        return receipt_number == null ? "" : receipt_number;
    }

    public void setReceipt_number(String receipt_number) {
        this.receipt_number = receipt_number;
    }

    public String getStore_name() {
        return store_name == null ? "" : store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
