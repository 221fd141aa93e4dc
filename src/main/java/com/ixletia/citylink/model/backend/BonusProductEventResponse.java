/*
 * Response carrying a page of bonus product event summaries and a next value.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BonusProductEventResponse extends BackendRcRmResponse<BonusProductEventResponse.Results>{
    public int next;

    public List<BonusProductEventInfo> getBonusList(){
        // Empty list only when results is null; otherwise the stored list, which may be null.
        return results == null ? new ArrayList<>() : results.bonus_product_event_info;
    }

    public class Results {
        private List<BonusProductEventInfo> bonus_product_event_info;
    }
}
