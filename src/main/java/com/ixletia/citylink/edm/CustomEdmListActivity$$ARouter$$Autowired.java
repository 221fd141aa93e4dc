/*
 * Injects CustomEdmListActivity's two provider fields by resolving router paths, so the activity
 * receives them without building them itself.
 */
package com.ixletia.citylink.edm;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomEdmListActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CustomEdmListActivity or this cast throws.
        CustomEdmListActivity substitute = (CustomEdmListActivity)target;
        // Each path must resolve to an object of the cast type, or a ClassCastException is raised.
        substitute.cmsSearchProvider = (BaseCMSSearchProvider)ARouter.getInstance().build("/cms/CMSSearchProvider").navigation();
        substitute.brandInfoProvider = (BaseBrandInfoProvider)ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
    }

}
