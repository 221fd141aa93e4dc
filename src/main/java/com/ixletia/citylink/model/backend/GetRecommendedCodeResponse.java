/*
 * Reply whose getData returns the recommended_code string from results. When the code is missing,
 * the Results getter turns it into an empty string.
 */
package com.ixletia.citylink.model.backend;

public class GetRecommendedCodeResponse extends BackendRcRmResponse<GetRecommendedCodeResponse.Results> {

    @Override
    public String getData() {
        return results.getRecommended_code();
    }

    public class Results {

        private String recommended_code;

        public String getRecommended_code() {
            return recommended_code == null ? "" : recommended_code;
        }

        public void setRecommended_code(String recommended_code) {
            this.recommended_code = recommended_code;
        }
    }
}
