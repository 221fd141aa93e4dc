/*
 * Fills SplashActivity's router-provided field: inject looks up a SerializationService, then sets
 * cmsSearchProvider by building the "/cms/CMSSearchProvider" route and navigating to it.
 */
package com.ixletia.citylink;

import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    // SplashActivity skips its CMS requests when this field is null.
    substitute.cmsSearchProvider = (BaseCMSSearchProvider) ARouter.getInstance().build("/cms/CMSSearchProvider").navigation();
  }
}
