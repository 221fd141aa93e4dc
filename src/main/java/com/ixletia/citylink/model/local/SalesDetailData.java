/*
 * Holds receipt fields as strings: a receipt number, a random code, and a date split into year,
 * month and day, plus a separate taiwanYear. Every getter returns an empty string for a null
 * field, so a new object reads as all blanks. Setters keep nulls as given, and nothing ties the
 * two year fields together.
 */
package com.ixletia.citylink.model.local;

public class SalesDetailData {

  private String receiptNumber;

  private String randomCode;

  private String year;

  private String month;

  private String day;

  private String taiwanYear;

  public String getDay() {
    return day == null ? "" : day;
  }

  public String getMonth() {
    return month == null ? "" : month;
  }

  public String getRandomCode() {
    return randomCode == null ? "" : randomCode;
  }

  public String getReceiptNumber() {
    return receiptNumber == null ? "" : receiptNumber;
  }

  public String getTaiwanYear() {
    return taiwanYear == null ? "" : taiwanYear;
  }

  public String getYear() {
    return year == null ? "" : year;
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

  public void setTaiwanYear(String taiwanYear) {
    this.taiwanYear = taiwanYear;
  }

  public void setYear(String year) {
    this.year = year;
  }
}
