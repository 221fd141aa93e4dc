/*
 * Holds a card's image, kind, name, number, status, notes, description and its apply, start and
 * end dates. Every field is text, and each getter returns an empty string in place of null.
 * Callers can therefore show or compare any field without null checks.
 */
package com.ixletia.citylink.model.backend;

public class Card {

    private String card_image;
    private String card_kind;
    private String card_apply_date;
    private String card_description;
    private String card_start_date;
    private String card_end_date;
    private String card_name;
    private String card_number;
    private String card_note;
    private String card_status;

    /**
     * Returned as stored text; this class does not load or check the image value.
     */
    public String getCard_image() {
        return card_image == null ? "" : card_image;
    }

    public void setCard_image(String card_image) {
        this.card_image = card_image;
    }

    public String getCard_kind() {
        return card_kind == null ? "" : card_kind;
    }

    public void setCard_kind(String card_kind) {
        this.card_kind = card_kind;
    }

    /**
     * Dates are kept as unparsed text; any date comparison must parse them first.
     */
    public String getCard_apply_date() {
        return card_apply_date == null ? "" : card_apply_date;
    }

    public void setCard_apply_date(String card_apply_date) {
        this.card_apply_date = card_apply_date;
    }

    public String getCard_description() {
        return card_description == null ? "" : card_description;
    }

    public void setCard_description(String card_description) {
        this.card_description = card_description;
    }

    public String getCard_start_date() {
        return card_start_date == null ? "" : card_start_date;
    }

    public void setCard_start_date(String card_start_date) {
        this.card_start_date = card_start_date;
    }

    public String getCard_end_date() {
        return card_end_date == null ? "" : card_end_date;
    }

    public void setCard_end_date(String card_end_date) {
        this.card_end_date = card_end_date;
    }

    public String getCard_name() {
        return card_name == null ? "" : card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    /**
     * Kept as text, so formatting such as leading zeros is preserved exactly as received.
     */
    public String getCard_number() {
        return card_number == null ? "" : card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_note() {
        return card_note == null ? "" : card_note;
    }

    public void setCard_note(String card_note) {
        this.card_note = card_note;
    }

    /**
     * Status is plain text, so callers compare strings, and a missing status reads as "".
     */
    public String getCard_status() {
        return card_status == null ? "" : card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }
}
