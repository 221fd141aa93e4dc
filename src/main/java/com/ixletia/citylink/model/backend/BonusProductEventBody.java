/*
 * Request body for bonus product events at one store and category, starting from offset.
 */
package com.ixletia.citylink.model.backend;

public class BonusProductEventBody {
    private int store_id;
    private int offset;
    private int channel;
    private int category_id;

    public BonusProductEventBody(int store_id, int offset, int category_id) {
        this.store_id = store_id;
        this.offset = offset;
        // Every body from this constructor sends channel 1.
        this.channel = 1;
        this.category_id = category_id;
    }
}
