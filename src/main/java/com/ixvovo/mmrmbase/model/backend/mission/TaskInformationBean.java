package com.ixvovo.mmrmbase.model.backend.mission;

/**
 * A mission task as the mission module reports it.
 */
public class TaskInformationBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
