/*
 * Maps "/term/term" to the app's term activity and "/term/termsupdate" to the base module's terms
 * update activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.term.CustomTermActivity;
import com.ixvovo.mmrmbase.TermsUpdateActivity;

import java.util.Map;

/**
 * Routes of the group "term", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$term implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/term/term", RouteMeta.build(RouteType.ACTIVITY, CustomTermActivity.class, "/term/term", "term", null, -1, -2147483648));
    // TermsUpdateActivity is the mmrmbase class itself, whereas "/term/term" opens the app's
    // CustomTermActivity and "/member/void" opens the mmrmbase TermActivity.
    atlas.put("/term/termsupdate", RouteMeta.build(RouteType.ACTIVITY, TermsUpdateActivity.class, "/term/termsupdate", "term", null, -1, -2147483648));
  }
}
