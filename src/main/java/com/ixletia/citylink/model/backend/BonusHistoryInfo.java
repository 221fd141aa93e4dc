/*
 * Detailed record of one bonus transaction: title, count, time, merchant, store and a titled
 * description, plus a numeric bonus type.
 */
package com.ixletia.citylink.model.backend;

public class BonusHistoryInfo {
    private String bonus_title;
    private String description_title;
    private String bonus_count;
    private String transaction_datetime;
    private String merchant_name;
    private String store_name;
    private String description;
    /**
     * Primitive field, so it reads 0 when never set and has no null case.
     */
    private int bonus_type;

    /**
     * Each String getter returns an empty string in place of null, so a missing value shows as ""
     * instead of throwing when used.
     */
    public String getBonus_title() {
        return bonus_title == null ? "" : bonus_title;
    }

    public void setBonus_title(String bonus_title) {
        this.bonus_title = bonus_title;
    }

    public String getDescription_title() {
        return description_title == null ? "" : description_title;
    }

    public void setDescription_title(String description_title) {
        this.description_title = description_title;
    }

    public String getBonus_count() {
        return bonus_count == null ? "" : bonus_count;
    }

    public void setBonus_count(String bonus_count) {
        this.bonus_count = bonus_count;
    }

    public String getTransaction_datetime() {
        return transaction_datetime == null ? "" : transaction_datetime;
    }

    public void setTransaction_datetime(String transaction_datetime) {
        this.transaction_datetime = transaction_datetime;
    }

    public String getMerchant_name() {
        return merchant_name == null ? "" : merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getStore_name() {
        return store_name == null ? "" : store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returned as stored, with no empty-value mapping, since an int cannot be null.
     */
    public int getBonus_type() {
        return bonus_type;
    }

    public void setBonus_type(int bonus_type) {
        this.bonus_type = bonus_type;
    }
}
