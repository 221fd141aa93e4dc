/*
 * Sets the activity's brandInfoProvider by building the /brand/BrandInfoProvider route through
 * ARouter and casting the result. target is cast without a check, so inject needs a
 * CustomNewsDetailActivity.
 */
package com.ixletia.citylink.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;

public class CustomNewsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomNewsDetailActivity substitute = (CustomNewsDetailActivity)target;
    // The cast throws ClassCastException if the route yields an object that is not a
    // BaseBrandInfoProvider.
    substitute.brandInfoProvider = (BaseBrandInfoProvider) ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
  }
}
