package com.ixvovo.mmrmbase.helper;

import android.util.SparseArray;

/**
 * Which handler builds a form item: form item ids map to the builder that handles them (1 text,
 * 2 edit text, 3 password, 4 check, 5 picker, 6 date, 7 invite code, 8 recommend store, 9 security
 * question, 10 account; others the app's custom handler). The built-in ids are registered here,
 * the app's own ones by the app.
 */
public class FormItemIdHandler {

    private static final SparseArray<Integer> itemIdHandlers = new SparseArray<>();

    static {
        // 1 name, 2 mobile, 3 mobile shown, 4 password, 5 password confirm, 6 password shown,
        // 7 birthday, 8 terms, 9 gender, 10 city and district, 11 email, 12 account, 13 address,
        // 14 security question, 17 its answer, 18 invite code, 22 recommend store
        int[][] defaults = {{1, 2}, {2, 2}, {3, 1}, {4, 3}, {5, 3}, {6, 1}, {7, 6}, {8, 4}, {9, 5}, {10, 5},
                {11, 2}, {12, 10}, {13, 2}, {14, 9}, {17, 2}, {18, 7}, {22, 8}};
        for (int[] pair : defaults) {
            itemIdHandlers.put(pair[0], pair[1]);
        }
    }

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
