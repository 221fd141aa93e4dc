/*
 * Response carrying a list of BonusHistory entries under results.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BonusHistoryResponse extends BackendRcRmResponse<BonusHistoryResponse.Results> {

    @Override
    public List<BonusHistory> getData() {
        return results.getBonus_history();
    }

    public class Results {

        private List<BonusHistory> bonus_history;

        public List<BonusHistory> getBonus_history() {
            return bonus_history == null ? new ArrayList<>() : bonus_history;
        }

        public void setBonus_history(List<BonusHistory> bonus_history) {
            this.bonus_history = bonus_history;
        }
    }
}
