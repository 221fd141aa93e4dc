/*
 * Registers the app's two route interceptors with ARouter, keyed by priority, so each navigation
 * passes through them before it reaches its target.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.ixletia.citylink.interceptor.CustomButtonIdInterceptor;
import com.ixletia.citylink.interceptor.SchemeInterceptor;

import java.util.Map;

/**
 * The app's route interceptors by priority, in the form arouter-compiler writes them.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // ARouter runs lower priority numbers first, so the button id interceptor sees each navigation
    // before the scheme interceptor does.
    interceptors.put(1, CustomButtonIdInterceptor.class);
    interceptors.put(2, SchemeInterceptor.class);
  }
}
