/*
 * Request body that names one bonus product event by its id.
 */
package com.ixletia.citylink.model.backend;

public class BonusProductEventDetailBody {
    private String id;

    public BonusProductEventDetailBody(String id) {
        this.id = id;
    }
}
