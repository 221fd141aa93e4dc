/*
 * Reply whose getData returns bonus_history_info from results. When the entry is missing, a new
 * default BonusHistoryInfo is created on each call, so callers always get an object.
 */
package com.ixletia.citylink.model.backend;

public class SetRecommendedResponse extends BackendRcRmResponse<SetRecommendedResponse.Results> {

    @Override
    public BonusHistoryInfo getData() {
        return results.getBonus_history_info();
    }

    public class Results {

        private BonusHistoryInfo bonus_history_info;

        public BonusHistoryInfo getBonus_history_info() {
            return bonus_history_info == null ? new BonusHistoryInfo() : bonus_history_info;
        }

        public void setBonus_history_info(BonusHistoryInfo bonus_history_info) {
            this.bonus_history_info = bonus_history_info;
        }
    }
}
