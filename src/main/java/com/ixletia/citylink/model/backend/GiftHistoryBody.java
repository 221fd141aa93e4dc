/*
 * Request body for a gift history query that joins a Credential read from the Context with a start
 * date string and an end date string.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class GiftHistoryBody {

    private Credential credential;

    private String query_start_date;
    private String query_end_date;

    public GiftHistoryBody(Context context, String queryStartDate, String queryEndDate) {
        credential = new Credential(context);

        query_start_date = queryStartDate;
        query_end_date = queryEndDate;
    }
}
