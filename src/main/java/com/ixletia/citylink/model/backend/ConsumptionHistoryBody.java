/*
 * Request body for a consumption history query. It pairs a Credential built from the Context with
 * a start date string and an end date string; setCredential can swap in another Credential later.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class ConsumptionHistoryBody {

    private Credential credential;

    private String query_start_date;
    private String query_end_date;

    public ConsumptionHistoryBody(Context context, String queryStartDate, String queryEndDate) {
        credential = new Credential(context);

        query_start_date = queryStartDate;
        query_end_date = queryEndDate;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }
}
