/*
 * Response wrapping the detail of one bonus product event.
 */
package com.ixletia.citylink.model.backend;

public class BonusProductEventDetailResponse extends BackendRcRmResponse<BonusProductEventDetailResponse.Results>{
    public int next;

    public BonusProductEventDetailInfo getBonusList(){
        // With no results, returns a new empty info object; otherwise the stored field, which may
        // be null.
        return results == null ? new BonusProductEventDetailInfo() : results.bonus_product_event_info;
    }

    public class Results {
        private BonusProductEventDetailInfo bonus_product_event_info;
    }
}
