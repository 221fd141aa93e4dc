/*
 * Maps the two "transaction" paths to the app's transaction history and history search result
 * activities; both are loaded when either path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.member.transaction.CustomTransactionHistoryActivity;
import com.ixletia.citylink.member.transaction.CustomTransactionHistorySearchResultActivity;

import java.util.Map;

/**
 * Routes of the group "transaction", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$transaction implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // History and search result are separate routes, so either screen can be opened directly by
    // path without passing through the other.
    atlas.put("/transaction/history", RouteMeta.build(RouteType.ACTIVITY, CustomTransactionHistoryActivity.class, "/transaction/history", "transaction", null, -1, -2147483648));
    atlas.put("/transaction/searchresult", RouteMeta.build(RouteType.ACTIVITY, CustomTransactionHistorySearchResultActivity.class, "/transaction/searchresult", "transaction", null, -1, -2147483648));
  }
}
