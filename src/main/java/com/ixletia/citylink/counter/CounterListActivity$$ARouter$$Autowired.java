/*
 * Fills the router-injected field of CounterListActivity. inject looks up the serialization
 * service, casts the target to CounterListActivity and sets its brand provider from the route
 * "/brand/BrandInfoProvider".
 */
package com.ixletia.citylink.counter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;

public class CounterListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CounterListActivity substitute = (CounterListActivity)target;
    // If this route yields null, brandInfoProvider stays null, and the activity's searchBrands and
    // loadBrandInformation then do nothing.
    substitute.brandInfoProvider = (BaseBrandInfoProvider) ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
  }
}
