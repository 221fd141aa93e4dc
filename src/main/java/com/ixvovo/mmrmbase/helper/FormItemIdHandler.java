package com.ixvovo.mmrmbase.helper;

import android.util.SparseArray;

/**
 * Which handler builds a form item: form item ids registered by the app map to the id of the
 * built-in item that handles them.
 */
public class FormItemIdHandler {

    private static final SparseArray<Integer> itemIdHandlers = new SparseArray<>();

    public static void putItemIdHandler(int itemId, int handlerId) {
        itemIdHandlers.put(itemId, handlerId);
    }

    /**
     * The handler id of the item id, or null when none is registered.
     */
    public static Integer getItemIdHandler(int itemId) {
        return itemIdHandlers.get(itemId);
    }
}
