/*
 * Registration reply whose getData returns the user access token from results. When the token is
 * missing, the Results getter substitutes an empty string.
 */
package com.ixletia.citylink.model.backend;

public class RegisterResponse extends BackendRcRmResponse<RegisterResponse.Results> {

    @Override
    public String getData() {
        return results.getUser_access_token();
    }

    public class Results {
        private String user_access_token;

        public String getUser_access_token() {
            return user_access_token == null ? "" : user_access_token;
        }

        public void setUser_access_token(String user_access_token) {
            this.user_access_token = user_access_token;
        }
    }
}
