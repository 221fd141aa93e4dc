/*
 * Response holding a list of BonusSummary entries and helpers that read totals and the first two
 * entries from it. Each helper works through getBonus_summary, so a missing list behaves as empty.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BonusSummaryResponse extends BackendRcRmResponse<BonusSummaryResponse.Results> {

    @Override
    public BonusSummaryResponse.Results getData() {
        return results;
    }

    public class Results {

        private List<BonusSummary> bonus_summary;

        public List<BonusSummary> getBonus_summary() {
            return bonus_summary == null ? new ArrayList<>() : bonus_summary;
        }

        public void setBonus_summary(List<BonusSummary> bonus_summary) {
            this.bonus_summary = bonus_summary;
        }

        /**
         * Sums every entry: bonuses 120 and 30 give 150, and an empty list gives 0.
         */
        public int getTotalBonus() {
            int total = 0;
            for (BonusSummary bonusSummary : getBonus_summary()) {
                total += bonusSummary.getBonus();
            }
            return total;
        }

        public String getStringTotalBonus() {
            return String.valueOf(getTotalBonus());
        }

        public int getFirstBonus() {
            // Size check comes first: with no entries this returns 0, and getFirstDate returns "".
            return getBonus_summary().size() > 0 ? getBonus_summary().get(0).getBonus() : 0;
        }

        public String getFirstDate() {
            return getBonus_summary().size() > 0 ? getBonus_summary().get(0).getEnd_date() : "";
        }

        public String getStringFirstBonus() {
            return String.valueOf(getFirstBonus());
        }

        public int getSecondBonus() {
            // Needs at least two entries: with one entry this gives 0 and getSecondDate gives "".
            return getBonus_summary().size() > 1 ? getBonus_summary().get(1).getBonus() : 0;
        }

        public String getSecondDate() {
            return getBonus_summary().size() > 1 ? getBonus_summary().get(1).getEnd_date() : "";
        }

        public String getStringSecondBonus() {
            return String.valueOf(getSecondBonus());
        }
    }
}
