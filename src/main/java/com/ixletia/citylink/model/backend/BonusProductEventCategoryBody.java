/*
 * Request body naming the store whose bonus product event categories are wanted.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class BonusProductEventCategoryBody {
    private Credential credential;
    private int store_id;

    /**
     * Leaves credential null; the other constructor fills it from the Context.
     */
    public BonusProductEventCategoryBody(int store_id) {
        this.store_id = store_id;
    }

    public BonusProductEventCategoryBody(Context context, int store_id) {
        this.credential = new Credential(context);
        this.store_id = store_id;
    }
}
