package com.ixvovo.mmrmbase.model.local;

/**
 * One option of a SwitchButton: its id and the drawables of its selected and unselected states.
 */
public class SwitchButtonBean {

    private final int id;
    private final int imageSelectedRes;
    private final int imageUnselectedRes;

    public SwitchButtonBean(int id, int imageSelectedRes, int imageUnselectedRes) {
        this.id = id;
        this.imageSelectedRes = imageSelectedRes;
        this.imageUnselectedRes = imageUnselectedRes;
    }

    public int getId() {
        return id;
    }

    public int getImageSelectedRes() {
        return imageSelectedRes;
    }

    public int getImageUnselectedRes() {
        return imageUnselectedRes;
    }
}
