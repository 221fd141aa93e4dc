/*
 * Response carrying a list of Card entries under results.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class CardsResponse extends BackendRcRmResponse<CardsResponse.Results> {

    @Override
    public List<Card> getData() {
        return results.getCards();
    }

    public class Results {

        private List<Card> cards;

        public List<Card> getCards() {
            return cards == null ? new ArrayList<>() : cards;
        }

        public void setCards(List<Card> cards) {
            this.cards = cards;
        }

    }
}
