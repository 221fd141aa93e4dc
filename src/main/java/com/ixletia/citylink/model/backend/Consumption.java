/*
 * Holds one consumption record read from a backend reply. Each string getter returns an empty
 * string instead of null, so callers can show or compare the value without a null check. The
 * amount is a plain int.
 */
package com.ixletia.citylink.model.backend;

public class Consumption {
    private int consumption_amount;

    private String department_name;

    private String receipt_number;

    private String store_name;

    private String transaction_time;

    /**
     * The string getters have fallbacks, but this one has none to need: an amount that was never
     * set reads as 0.
     */
    public int getConsumption_amount() {
        return consumption_amount;
    }

    public String getDepartment_name() {
        return department_name == null ? "" : department_name;
    }

    public String getReceipt_number() {
        return receipt_number == null ? "" : receipt_number;
    }

    public String getStore_name() {
        return store_name == null ? "" : store_name;
    }

    public String getTransaction_time() {
        return transaction_time == null ? "" : transaction_time;
    }

    public void setConsumption_amount(int consumption_amount) {
        this.consumption_amount = consumption_amount;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setReceipt_number(String receipt_number) {
        this.receipt_number = receipt_number;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }
}
