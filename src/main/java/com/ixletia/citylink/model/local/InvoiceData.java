package com.ixletia.citylink.model.local;

/**
 * Holds the fields of one invoice as plain strings, with no parsing or checks between them. Each
 * getter returns "" for a field that was never set.
 */
public class InvoiceData {

    private String day;
    private String month;
    private String randomCode;
    private String receiptNumber;
    /**
     * The cost fields are text, so any sum or comparison between salesCost and totalCost has to be
     * done by the caller after parsing.
     */
    private String salesCost;
    /**
     * Stored separately from year; nothing here derives one from the other, so a caller that reads
     * both must set both.
     */
    private String taiwanYear;
    private String totalCost;
    private String year;

    public String getDay() {
        return (day == null) ? ("") : day;
    }

    public String getMonth() {
        return (month == null) ? ("") : month;
    }

    public String getRandomCode() {
        return (randomCode == null) ? ("") : randomCode;
    }

    public String getReceiptNumber() {
        return (receiptNumber == null) ? ("") : receiptNumber;
    }

    public String getSalesCost() {
        return (salesCost == null) ? ("") : salesCost;
    }

    public String getTaiwanYear() {
        return (taiwanYear == null) ? ("") : taiwanYear;
    }

    public String getTotalCost() {
        return (totalCost == null) ? ("") : totalCost;
    }

    public String getYear() {
        return (year == null) ? ("") : year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setSalesCost(String salesCost) {
        this.salesCost = salesCost;
    }

    public void setTaiwanYear(String taiwanYear) {
        this.taiwanYear = taiwanYear;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
