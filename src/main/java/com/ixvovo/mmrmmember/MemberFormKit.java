/*
 * Turns the member form items into a MemberProfileDataBean and back, using each item's String tag
 * as the field key. getData reads every tagged item by its type, and setData writes stored values
 * back into them. itemClick opens pickers whose choices land in the items through setGender and
 * setCityDistrict. The chosen district is kept apart in mDistrict and merged into the bean only by
 * getData.
 */
package com.ixvovo.mmrmmember;

import android.content.Context;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.CheckItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormItem;
import com.ixvovo.wmaformview.PickerItem;
import com.ixvovo.wmaformview.TextItem;

import java.util.Arrays;
import java.util.List;

import app.config.AppManager;

/**
 * The member forms (register, profile ...): reads and fills a MemberProfileDataBean by the items'
 * keys. Gender (item 9), birthday (7) and city/district (10) open their pickers here; every click
 * then goes to the screen's listener.
 */
public class MemberFormKit extends BaseFormKitHelper<MemberProfileDataBean> {

    /**
     * Order matches genderNames(), so one index links each stored code to its shown name.
     */
    public static final List<String> GENDERS = Arrays.asList("M", "F", "O");

    public interface OnItemClickListener {
        void onItemClick(FormItem formItem, FormSettingDataItem item, boolean isEnable);
    }

    private final Context mContext;
    private OnItemClickListener mListener;
    /**
     * Kept here because the city picker's value holds only the city; null until a district is
     * picked.
     */
    private String mDistrict;

    public MemberFormKit(Context context, List<? extends FormSettingDataSection> dataList) {
        super(context, dataList);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MemberProfileDataBean getData() {
        // A new bean on each call, filled only from the items as they are now.
        MemberProfileDataBean data = new MemberProfileDataBean();
        for (FormItem item : getItemViewList()) {
            // Items without a String tag have no key and are skipped.
            if (!(item.getTag() instanceof String)) {
                continue;
            }
            String key = (String) item.getTag();
            // Types are tested in this order and the first match wins, so a subclass is read by
            // the first branch it passes.
            if (item instanceof EditTextItem) {
                data.setCustomKeyParameter(key, ((EditTextItem) item).getInputString());
            } else if (item instanceof CheckItem) {
                data.setCustomKeyParameter(key, ((CheckItem) item).isChecked());
            } else if (item instanceof PickerItem) {
                data.setCustomKeyParameter(key, ((PickerItem) item).getValue());
            } else if (item instanceof TextItem) {
                data.setCustomKeyParameter(key, ((TextItem) item).getContent());
            }
        }
        // Overrides any district value that a tagged item may have set above.
        if (mDistrict != null) {
            data.setDistrict(mDistrict);
        }
        return data;
    }

    @Override
    public void setData(MemberProfileDataBean data) {
        for (FormItem item : getItemViewList()) {
            // A key with no stored value leaves the item's current content untouched.
            Object value = item.getTag() instanceof String ? data.getCustomKeyParameter((String) item.getTag()) : null;
            if (value == null) {
                continue;
            }
            if (item instanceof EditTextItem) {
                ((EditTextItem) item).setInputString(String.valueOf(value));
            } else if (item instanceof CheckItem) {
                ((CheckItem) item).setChecked(Boolean.parseBoolean(String.valueOf(value)));
            } else if (item instanceof PickerItem) {
                ((PickerItem) item).setContent(String.valueOf(value)).setValue(String.valueOf(value));
            } else if (item instanceof TextItem) {
                ((TextItem) item).setContent(String.valueOf(value));
            }
        }
    }

    /**
     * Shows the gender value ("M", "F", "O") by its name.
     */
    public void setGender(String gender) {
        // Item 9 is the gender picker; a code not in GENDERS, or null, is ignored. For example,
        // "F" gives index 1 and shows the female name.
        FormItem item = getItemView(9);
        int index = GENDERS.indexOf(gender);
        if (item instanceof PickerItem && index >= 0) {
            ((PickerItem) item).setContent(genderNames().get(index)).setValue(gender);
        }
    }

    public void setCityDistrict(String city, String district) {
        FormItem item = getItemView(10);
        if (item instanceof PickerItem && city != null) {
            // The string "null" counts as no district. City "A" with district "B" shows "A B";
            // with "null" it shows "A". In both cases the value is "A".
            mDistrict = "null".equals(district) ? null : district;
            ((PickerItem) item).setContent(mDistrict == null ? city : city + " " + mDistrict).setValue(city);
        }
    }

    private List<String> genderNames() {
        // Built on each call from the current string resources.
        return Arrays.asList(mContext.getString(AppManager.getInstance().getStringId("g_gender_male")),
                mContext.getString(AppManager.getInstance().getStringId("g_gender_female")),
                mContext.getString(AppManager.getInstance().getStringId("g_gender_other")));
    }

    @Override
    public void checkItemEditType(FormItem targetItemView, FormSettingDataItem normalItem) {
    }

    @Override
    public void itemClick(FormItem targetItemView, FormSettingDataItem normalItem, boolean checkResponseData) {
        // Pickers open only when the item is enabled; the screen's listener is still called in
        // either case.
        if (checkResponseData && targetItemView instanceof PickerItem) {
            PickerItem picker = (PickerItem) targetItemView;
            String ok = mContext.getString(AppManager.getInstance().getStringId("g_ok"));
            String cancel = mContext.getString(AppManager.getInstance().getStringId("g_cancel"));
            // The picker callback's first option index selects a code from GENDERS.
            if (normalItem.getItem_id() == 9) {
                picker.showPicker(normalItem.getTitle(mContext), ok, cancel, genderNames(), null,
                        (options1, options2, options3, v) -> setGender(GENDERS.get(options1)));
            } else if (normalItem.getItem_id() == 7) {
                picker.showDatePickerDialog(true, (view, year, month, day) -> {
                    // The +1 turns the zero-based month into 1 to 12. The parts are not
                    // zero-padded, so year 2000, month 0, day 5 gives "2000/1/5".
                    String date = year + "/" + (month + 1) + "/" + day;
                    picker.setContent(date).setValue(date);
                });
            } else if (normalItem.getItem_id() == 10) {
                // The area list is loaded again on every click.
                List<CityBean> cities = new AreaHelper(mContext).getCityBeanList();
                List<String> names = Stream.of(cities).map(CityBean::getName).toList();
                // The area lists follow the same index as the city names, so options1 picks the
                // city and options2 picks an area within it.
                List<List<String>> areas = Stream.of(cities).map(c -> Stream.of(c.getAreas()).map(CityBean.AreaBean::getName).toList()).toList();
                picker.showPicker(normalItem.getTitle(mContext), ok, cancel, names, areas,
                        (options1, options2, options3, v) -> setCityDistrict(names.get(options1), areas.get(options1).get(options2)));
            }
        }
        // Called after any picker has opened, so the screen can still react to every click.
        if (mListener != null) {
            mListener.onItemClick(targetItemView, normalItem, checkResponseData);
        }
    }
}
