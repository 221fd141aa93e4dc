/*
 * Unwraps a backend response whose results hold one UserInfo, and gives back a blank UserInfo
 * instead of null when the results carry none.
 */
package com.ixletia.citylink.model.backend;

public class UserInfoResponse extends BackendRcRmResponse<UserInfoResponse.Results> {

    @Override
    public UserInfo getData() {
        return results.getUser_info();
    }

    public class Results {

        private UserInfo user_info;

        public UserInfo getUser_info() {
            // Creates a new default UserInfo on each call while unset, so edits to it are not
            // stored back.
            return (user_info == null) ? (new UserInfo()) : user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

    }

}
