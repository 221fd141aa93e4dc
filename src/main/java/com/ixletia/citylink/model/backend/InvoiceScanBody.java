/*
 * Mutable request body that holds a card number and a transaction number. It carries no Credential
 * and is filled through setters. Its getters return the stored values unchanged, null included.
 */
package com.ixletia.citylink.model.backend;

public class InvoiceScanBody {

    private String card_no;
    private String transaction_number;

    public String getCard_no() {
        return card_no;
    }

    public String getTransaction_number() {
        return transaction_number;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setTransaction_number(String transaction_number) {
        this.transaction_number = transaction_number;
    }
}
