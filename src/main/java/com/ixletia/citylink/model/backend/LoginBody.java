/*
 * Login request body: a login type limited by the MemberLoginTypeDef annotation, an account and a
 * password, plus an optional community token and community source.
 */
package com.ixletia.citylink.model.backend;

import com.ixletia.citylink.model.local.MemberLoginTypeEnum;

public class LoginBody {

    private int login_type;

    private String account;

    private String password;

    private String community_token;

    private String community_source;

    /**
     * community_token and community_source stay null in this form.
     */
    public LoginBody(@MemberLoginTypeEnum.MemberLoginTypeDef int type, String account, String password) {
        this.login_type = type;
        this.account = account;
        this.password = password;
    }

    /**
     * Full form sets all five fields, including the community token and source that the shorter
     * constructor leaves null.
     */
    public LoginBody(@MemberLoginTypeEnum.MemberLoginTypeDef int type, String account, String password, String
            communityToken, String communitySource) {
        this.login_type = type;
        this.account = account;
        this.password = password;
        this.community_token = communityToken;
        this.community_source = communitySource;
    }
}
