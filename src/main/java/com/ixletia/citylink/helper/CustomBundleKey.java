/*
 * Collects string keys for values handed between screens as bundle or router extras; CMS_BOOK_ID
 * is the key the CMS handler uses when it routes Standard books by id.
 */
package com.ixletia.citylink.helper;

public class CustomBundleKey {
    public static final String MEMBER_REGISTER_VERIFY_RESEND = "member_register_verify_resend";
    public static final String MEMBER_REGISTER_VERIFY_IS_FROM_MEMBERHOME = "member_register_verify_is_from_memberhome";
    public static final String CMS_BOOK_ID = "cms_book_id";
    public static final String COUNTER_STORE_DATA = "counter_info";
    public static final String COUNTER_BRAND_ID = "counter_brand_id";
}
