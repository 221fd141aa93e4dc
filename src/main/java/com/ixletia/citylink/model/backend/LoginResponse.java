/*
 * Login reply whose getData returns the Results object with the user's cards and access token.
 * When the reply omits them, the card getter returns a new empty ArrayList and the token getter
 * returns an empty string. An empty token therefore cannot tell a missing value from an empty one.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends BackendRcRmResponse<LoginResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    public class Results {
        private List<Card> cards;

        private String user_access_token;

        public List<Card> getCards() {
            return cards == null ? new ArrayList<Card>() : cards;
        }

        public String getUser_access_token() {
            return user_access_token == null ? "" : user_access_token;
        }

        public void setCards(List<Card> cards) {
            this.cards = cards;
        }

        public void setUser_access_token(String user_access_token) {
            this.user_access_token = user_access_token;
        }
    }
}
