/*
 * Request body for a bonus history query over a date range and bonus type. The credential is built
 * from the Context at construction.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class BonusHistoryBody {
    private Credential credential;
    private String query_start_date;
    private String query_end_date;
    /**
     * Sent as a number here, while BonusHistory reports its bonus type as text.
     */
    private int bonus_type;

    public BonusHistoryBody(Context context, String query_start_date, String query_end_date, int bonus_type) {
        this.credential = new Credential(context);
        this.query_start_date = query_start_date;
        this.query_end_date = query_end_date;
        this.bonus_type = bonus_type;
    }

    /**
     * Setters allow one body to be reused for another query, including swapping the credential.
     */
    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public void setQuery_start_date(String query_start_date) {
        this.query_start_date = query_start_date;
    }

    public void setQuery_end_date(String query_end_date) {
        this.query_end_date = query_end_date;
    }

    public void setBonus_type(int bonus_type) {
        this.bonus_type = bonus_type;
    }
}
