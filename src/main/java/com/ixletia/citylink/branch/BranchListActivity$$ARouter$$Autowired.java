/*
 * Fills a BranchListActivity's brandInfoProvider by building the route "/brand/BrandInfoProvider",
 * navigating it and casting the result. It also looks up the SerializationService from ARouter.
 */
package com.ixletia.citylink.branch;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BranchListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is anything but a BranchListActivity.
        BranchListActivity substitute = (BranchListActivity) target;

        // A null navigation result leaves the field null, and the activity then skips every load.
        substitute.brandInfoProvider = (BaseBrandInfoProvider) ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
    }
}
