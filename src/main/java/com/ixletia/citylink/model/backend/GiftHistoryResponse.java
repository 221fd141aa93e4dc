/*
 * Reply whose getData unwraps the gift_history list from results. When the list is absent, the
 * Results getter returns a new empty ArrayList, so callers can iterate without a null check.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class GiftHistoryResponse extends BackendRcRmResponse<GiftHistoryResponse.Results> {

    @Override
    public List<GiftHistory> getData() {
        return results.getGift_history();
    }

    public class Results {

        private List<GiftHistory> gift_history;

        public List<GiftHistory> getGift_history() {
            return gift_history == null ? new ArrayList<GiftHistory>() : gift_history;
        }

        public void setGift_history(List<GiftHistory> gift_history) {
            this.gift_history = gift_history;
        }
    }
}
