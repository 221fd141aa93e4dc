/*
 * Lists every route group name with the class that holds its routes; ARouter reads this table at
 * init and loads a group's class only when a path in that group is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, in the form arouter-compiler writes them.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is a path's first segment: "/member/login" finds "member" here and then
    // ARouter$$Group$$member. If a group is missing from this table, none of its paths can be
    // found.
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("brand", ARouter$$Group$$brand.class);
    routes.put("cms", ARouter$$Group$$cms.class);
    routes.put("counter", ARouter$$Group$$counter.class);
    routes.put("edm", ARouter$$Group$$edm.class);
    routes.put("gift", ARouter$$Group$$gift.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("member", ARouter$$Group$$member.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("mmrmmember", ARouter$$Group$$mmrmmember.class);
    routes.put("news", ARouter$$Group$$news.class);
    routes.put("point", ARouter$$Group$$point.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("term", ARouter$$Group$$term.class);
    routes.put("transaction", ARouter$$Group$$transaction.class);
  }
}
