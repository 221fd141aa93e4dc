package com.ixletia.citylink.model.backend;

import android.content.Context;

public class UpdatePasswordBody {

    private Credential credential;
    private String old_password;
    private String new_password;

    /**
     * The two passwords are stored as old_password and new_password, in that order.
     */
    public UpdatePasswordBody(Context context, String oldPassword, String newPassword) {
        credential = new Credential(context);

        old_password = oldPassword;
        new_password = newPassword;
    }
}
