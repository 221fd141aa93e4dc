package com.ixletia.citylink.edm;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;

import p1.f_2;

import q1.h_2;

import r1.a_2;

public class CustomEdmListActivity$$ARouter$$Autowired implements h_2 {

    private f_2 serializationService;

    /**
     * Assigns the providers directly by route path, so those activity fields must stay
     * non-private; a route yielding another type fails the cast.
     */
    @Override
    public void inject(Object target) {
        serializationService = a_2.c().g(f_2.class);
        CustomEdmListActivity substitute = (CustomEdmListActivity)target;
        substitute.cmsSearchProvider = (BaseCMSSearchProvider)a_2.c().a("/cms/CMSSearchProvider").A();
        substitute.brandInfoProvider = (BaseBrandInfoProvider)a_2.c().a("/brand/BrandInfoProvider").A();
    }

}
