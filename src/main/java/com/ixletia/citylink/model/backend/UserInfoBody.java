/*
 * Wraps one UserInfo in a single user_info field, which is set only through the constructor.
 */
package com.ixletia.citylink.model.backend;

public class UserInfoBody {

    private UserInfo user_info;

    public UserInfoBody(UserInfo user_info) {
        this.user_info = user_info;
    }

}
