package com.ixvovo.mmrmbase.model.backend.mission;

/**
 * The record of a completed third-party mission.
 */
public class MissionTransactionInformationBean {

    private String transaction_id;

    public String getTransaction_id() {
        return transaction_id;
    }
}
