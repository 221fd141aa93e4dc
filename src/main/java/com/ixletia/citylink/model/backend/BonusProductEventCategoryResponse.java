/*
 * Response listing bonus product categories, with a next field beside it.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BonusProductEventCategoryResponse extends BackendRcRmResponse<BonusProductEventCategoryResponse.Results>{
    public int next;

    public class Results {
        private List<BonusProductCategoryInfo> category_info;
    }

    public List<BonusProductCategoryInfo> getCategoryList(){
        // An empty list only when results is null; when results is present, category_info is
        // returned as it is.
        return results == null ? new ArrayList<>() : results.category_info;
    }
}
