package com.ixvovo.mmrm3rdlogin.model;

import java.util.Map;

/**
 * Logs a member of another member system (the source) in to the platform, with what that system
 * vouches for the member by (e.g. an encrypted payload holding its token).
 */
public class ExternalMemberLoginBody {

    private final String source;
    private final Map<String, Object> params;

    public ExternalMemberLoginBody(String source, Map<String, Object> params) {
        this.source = source;
        this.params = params;
    }

    public String getSource() {
        return source;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
