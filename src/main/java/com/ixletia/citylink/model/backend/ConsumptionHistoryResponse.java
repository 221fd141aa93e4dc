/*
 * Typed reply whose getData unwraps the consumption_history list from results. When the list is
 * missing, the Results getter returns a new empty ArrayList, so callers can iterate without a null
 * check.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionHistoryResponse extends BackendRcRmResponse<ConsumptionHistoryResponse.Results> {
    
    @Override
    public List<Consumption> getData() {
        return results.getConsumption_history();
    }

    public class Results {
        private List<Consumption> consumption_history;

        public List<Consumption> getConsumption_history() {
            return consumption_history == null ? new ArrayList<Consumption>() : consumption_history;
        }

        public void setConsumption_history(List<Consumption> consumption_history) {
            this.consumption_history = consumption_history;
        }
    }
}
