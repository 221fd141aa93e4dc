/*
 * Supplies CustomNewsListActivity with its brand and CMS search providers: inject casts the given
 * target to that activity and assigns each provider field from an ARouter lookup by route path.
 */
package com.ixletia.citylink.news;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomNewsListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CustomNewsListActivity substitute = (CustomNewsListActivity)target;
        // Each path must match the route of a registered provider, since navigation returns an
        // Object that is then cast to the field's base provider type.
        substitute.brandInfoProvider = (BaseBrandInfoProvider) ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
        substitute.cmsSearchProvider = (BaseCMSSearchProvider) ARouter.getInstance().build("/cms/CMSSearchProvider").navigation();
    }
}
