/*
 * Loads a single BaseMemberReflectHelper instance on first use, under double-checked locking, from
 * the class name held in the app's string resource. Every later call returns that same instance.
 */
package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;

/**
 * Gives the app's member handler, loaded once by the class name in
 * ResourceKeys.MEMBER_REFLECT_CLASS.
 */
public class MemberReflectHelper {

    private static volatile BaseMemberReflectHelper sInstance;

    public static BaseMemberReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (MemberReflectHelper.class) {
                if (sInstance == null) {
                    try {
                        String clazz = BaseMyApplication.getContext().getString(ResourceKeys.MEMBER_REFLECT_CLASS);
                        sInstance = (BaseMemberReflectHelper) Class.forName(clazz).newInstance();
                    } catch (Exception ex) {
                        // Unlike the login-check helper, a failure here throws, with the cause
                        // attached. Since sInstance stays null, the next call tries the load
                        // again.
                        throw new IllegalStateException("No member handler", ex);
                    }
                }
            }
        }
        return sInstance;
    }
}
