/*
 * Builds themed form rows from a list of form setting sections and assembles them into an
 * OptionListAdapter for display. getFormAdapter walks each section's visible items and maps each
 * item id through FormItemIdHandler to one of the row builders here. It tags each row with its
 * item key, records it in an item-id map, and interleaves headers, footers and dividers. The
 * asynchronous overload first loads copywriting for the section header and footer keys, writes
 * those texts back onto the sections, then builds the adapter the same way. Subclasses supply data
 * binding and click handling through the abstract methods that the rows call back into; lookups
 * and resetFormItemEditType read the map that adapter building fills.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmconfigapi.helper.CopywritingCacheHelper;
import com.ixvovo.mmrmconfigapi.helper.CopywritingData;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;

import java.util.ArrayList;
import java.util.List;

import app.config.AppManager;

import theme.ThemeConfig;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.CheckItem;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormItem;
import com.ixvovo.wmaformview.PickerItem;
import com.ixvovo.wmaformview.TextItem;

/**
 * T is the type that subclasses read from and write to the form through getData and setData.
 */
public abstract class BaseFormKitHelper<T> {
    private Context mContext;
    /**
     * Holds the caller's section objects themselves, not copies. Header and footer texts written
     * by getFormAdapter(callback) therefore show up on the caller's objects too.
     */
    private List<FormSettingDataSection> mDataList;
    /**
     * Maps item id to built row view; filled by getFormAdapter() and read by getItemView,
     * getItemViewList and resetFormItemEditType. Rows are keyed by item id, not by key, so items
     * sharing an id share one slot.
     */
    private SparseArrayCompat<FormItem> mItemViewMap;
    /**
     * Adjusts each default-styled row after its theme settings are applied and before the builder
     * returns it.
     */
    private FormItemEditHelper mItemEditHelper;
    /**
     * Runs once per built row in getFormAdapter, after the row is tagged and before it is added to
     * the map and the adapter.
     */
    private FormIdItemEditHelper mSpecificIdItemEditHelper;
    /**
     * Both paddings come from the same dimension, so rows get an equal inset on all four sides.
     */
    private int mPaddingVertical;
    private int mPaddingHorizontal;

    /**
     * Receives the outcome of getFormAdapter(callback): the built adapter on success, or the
     * copywriting load failure details passed through unchanged.
     */
    public interface BaseFormKitHelperAdapterCallback {
        void onAdapterReady(OptionListAdapter adapter);

        void onFailure(boolean isNetworkError, String code, String errorMessage);
    }

    /**
     * A null list leaves the form empty, which yields an adapter with no rows. Resources are read
     * here, so the context must already be able to resolve dimensions.
     */
    public BaseFormKitHelper(Context context, @Nullable List<? extends FormSettingDataSection> dataList) {
        mItemViewMap = new SparseArrayCompat<>();
        mDataList = new ArrayList<>();
        mContext = context;
        if (dataList != null) {
            mDataList.addAll(dataList);
        }

        mPaddingVertical = mContext.getResources().getDimensionPixelSize(DimenIds.formItemPadding);
        mPaddingHorizontal = mContext.getResources().getDimensionPixelSize(DimenIds.formItemPadding);

        mItemEditHelper = new FormItemEditHelper();
        mSpecificIdItemEditHelper = new FormIdItemEditHelper();
    }

    /**
     * getData and setData convert between the form rows and the subclass's T; nothing in this
     * class calls them itself.
     */
    abstract public T getData();

    abstract public void setData(T data);

    /**
     * Called by resetFormItemEditType for each item whose edit type is 2, with the view registered
     * under that item's id.
     */
    abstract public void checkItemEditType(FormItem targetItemView, FormSettingDataItem normalItem);

    /**
     * Row click listeners pass edit_type != 0 as the third argument. The touch handler on
     * read-only text and password fields always passes false.
     */
    abstract public void itemClick(FormItem targetItemView, FormSettingDataItem normalItem, boolean checkResponseData);

    /**
     * Applies title, hint, input type, default value and empty-error text from the form data to an
     * edit row. Both branches set the input type, so this overrides whatever input type the row's
     * builder set earlier, such as TYPE_CLASS_PHONE on the account row.
     */
    private void setEditTextItemSetting(FormSettingDataItem normalItem, EditTextItem editItem) {
        editItem.setTitleText(normalItem.getTitle(mContext))
                .setHint(normalItem.getPlaceholder(mContext));
        // Edit type 0 makes the field read-only: TYPE_NULL stops normal text entry, and a finished
        // tap is turned into an itemClick instead.
        if (normalItem.getEdit_type() == 0) {
            editItem.setInputType(InputType.TYPE_NULL);
            editItem.getEditText().setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    itemClick(editItem, normalItem, false);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it as
                // usual after itemClick runs.
                return false;
            });
        } else {
            int inputType = normalItem.getEditTextInputType();
            int caps = normalItem.getCapitalizationType();
            // Integer.MIN_VALUE means no capitalization flag is set
            if (caps != Integer.MIN_VALUE) {
                // Example: TYPE_CLASS_TEXT (1) | TYPE_TEXT_FLAG_CAP_WORDS (0x2000) gives 0x2001, a
                // text field that capitalizes each word.
                inputType = inputType | caps;
            }

            editItem.setInputType(inputType);
        }
        // Only a non-empty default value is written, so a null or empty default leaves the field
        // blank and showing its hint.
        if (!TextUtils.isEmpty(normalItem.getDefault_value())) {
            editItem.setInputString(normalItem.getDefault_value());
        }

        // Only required items get an empty-error message; optional ones keep none.
        if (normalItem.isRequired()) {
            editItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, normalItem.getTitle(mContext)));
        }
    }

    // Picks the rounded background from the item's position within its section
    private Drawable getBackground(int itemIndex, int itemCount) {
        // Example: with 3 items, index 0 gets the top background, 1 the middle and 2 the bottom.
        // With 1 item, index 0 is both first and last and gets the single background.
        if (itemIndex == 0) {
            if (itemIndex == itemCount - 1) {
                return ThemeConfig.getInstance().getSingleItemBackground();
            } else {
                return ThemeConfig.getInstance().getTopItemBackground();
            }
        } else if (itemIndex == itemCount - 1) {
            return ThemeConfig.getInstance().getBottomItemBackground();
        } else {
            return ThemeConfig.getInstance().getMiddleItemBackground();
        }
    }

    /**
     * Used by getFormAdapter for handler 10. It builds the styled account row, then layers the
     * form data on top, replacing the phone input type set by the public builder.
     */
    private AccountItem getDefaultAccountItem(FormSettingDataItem normalItem, Drawable background) {
        AccountItem item = getDefaultAccountItem(background);
        setEditTextItemSetting(normalItem, item);
        return item;
    }

    /**
     * Each int overload in this class resolves the drawable resource through ContextCompat and
     * defers to its Drawable overload, so both build the same row.
     */
    public AccountItem getDefaultAccountItem(int backgroundResId) {
        return getDefaultAccountItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public AccountItem getDefaultAccountItem(Drawable background) {
        AccountItem item = new AccountItem(mContext);
        item.setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setEditTextSize(DimenIds.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setBackground(background)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        // This input type is only a default; setEditTextItemSetting replaces it when the row comes
        // from form data.
        item.setInputType(InputType.TYPE_CLASS_PHONE);
        // setAutofillHints exists only from API 26 (O), so older devices skip the hint; every
        // autofill hint in this class uses the same guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item.getEditText().setAutofillHints("username");
        }

        // The edit helper runs after all defaults are set, so its changes take precedence over
        // them.
        mItemEditHelper.editDefaultAccountItemBeforeGetter(mContext, item);
        return item;
    }

    /**
     * The title comes from the form data. Only required items get an error message, chosen in the
     * branch below.
     */
    public CheckItem getCheckItem(FormSettingDataItem normalItem, Drawable background) {
        CheckItem item = getDefaultSettingCheckItem(background).setTitle(normalItem.getTitle(mContext));
        if (normalItem.isRequired()) {
            String emptyErrorText;
            // Item id 8 takes its text from Utility.getTermUncheckErrorText; every other required
            // check row uses the generic empty-item text.
            if (normalItem.getItem_id() == 8) {
                emptyErrorText = Utility.getTermUncheckErrorText(mContext, normalItem.getTitle(mContext));
            } else {
                emptyErrorText = Utility.getItemEmptyErrorText(mContext, normalItem.getTitle(mContext));
            }
            item.setErrorMessage(emptyErrorText);
        }

        // Item id 8 always starts unchecked. The listener copies each checkbox change into the
        // item's checked state so both stay in step.
        if (normalItem.getItem_id() == 8) {
            item.setChecked(false);
            item.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.setChecked(isChecked);
            });
        }

        // The listener sits on the whole row layout, so a tap anywhere on the row reaches
        // itemClick.
        item.getItemLayout().setOnClickListener(v -> {
            itemClick(item, normalItem, normalItem.getEdit_type() != 0);
        });
        return item;
    }

    /**
     * Text row with a right-pointing indicator and no divider. It shows the default value as
     * content when that value is non-empty and forwards row clicks to itemClick.
     */
    public TextItem getTextItem(FormSettingDataItem normalItem, Drawable background) {
        TextItem item = new TextItem(mContext)
                .setTitle(normalItem.getTitle(mContext))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setContentTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setContentHintColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setContentTextSize(DimenIds.formTextSize)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical)
                .setBackground(background)
                .setShowIndicator(true)
                .setIndicatorImage(AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n"))
                .setShowDivider(false);
        if (!TextUtils.isEmpty(normalItem.getDefault_value())) {
            item.setContent(normalItem.getDefault_value());
        }

        item.setOnItemClickListener(() -> itemClick(item, normalItem, normalItem.getEdit_type() != 0));

        return item;
    }

    /**
     * Chooses the base row by item id: 1, 2, 11 and 17 have their own builders, and any other id
     * gets the plain row, with an address hint for id 13. setEditTextItemSetting then applies the
     * form data to every case, so the input type it sets wins over the builder's.
     */
    public EditTextItem getEditTextItem(FormSettingDataItem normalItem, Drawable background) {
        EditTextItem item;
        switch (normalItem.getItem_id()) {
            case 1:
                item = getDefaultSettingNameItem(background);
                break;
            case 2:
                item = getDefaultSettingMobileItem(background);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // These hints are added only here, so a mobile row built directly through
                    // getDefaultSettingMobileItem carries none.
                    item.getEditText().setAutofillHints("newUsername", "phoneNumber");
                }
                break;
            case 11:
                item = getDefaultSettingEmailItem(background);
                break;
            case 17:
                item = getSecurityQuestionAnswerItem(background);
                break;
            default:
                item = getDefaultSettingEditTextItem(background);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (normalItem.getItem_id() == 13) {
                        item.getEditText().setAutofillHints("streetAddress");
                    }
                }
                break;
        }
        setEditTextItemSetting(normalItem, item);
        return item;
    }

    public EditTextItem getDefaultSettingNameItem(int backgroundResId) {
        return getDefaultSettingNameItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Plain edit row with a personName autofill hint, then adjusted by the name edit helper.
     */
    public EditTextItem getDefaultSettingNameItem(Drawable background) {
        EditTextItem item = getDefaultSettingEditTextItem(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item.getEditText().setAutofillHints("personName");
        }
        mItemEditHelper.editDefaultNameItemBeforeGetter(mContext, item);
        return item;
    }

    public EditTextItem getDefaultSettingMobileItem(int backgroundResId) {
        return getDefaultSettingMobileItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Plain edit row adjusted only by the mobile edit helper.
     */
    public EditTextItem getDefaultSettingMobileItem(Drawable background) {
        EditTextItem item = getDefaultSettingEditTextItem(background);
        mItemEditHelper.editDefaultMobileItemBeforeGetter(mContext, item);
        return item;
    }

    public EditTextItem getDefaultSettingVerifyCodeItem(int backgroundResId) {
        return getDefaultSettingVerifyCodeItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Plain edit row with an smsOTPCode autofill hint, then adjusted by the verify-code edit
     * helper.
     */
    public EditTextItem getDefaultSettingVerifyCodeItem(Drawable background) {
        EditTextItem item = getDefaultSettingEditTextItem(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item.getEditText().setAutofillHints("smsOTPCode");
        }
        mItemEditHelper.editDefaultVerifyCodeItemBeforeGetter(mContext, item);
        return item;
    }

    public EditTextItem getDefaultSettingEditTextItem(int backgroundResId) {
        return getDefaultSettingEditTextItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Base style shared by the name, mobile, verify code, invoice carrier, email and fallback edit
     * rows: theme colours, text sizes, background and padding. No title, hint or input type is set
     * here. The error text uses the same theme colour as the entered text.
     */
    public EditTextItem getDefaultSettingEditTextItem(Drawable background) {
        return new EditTextItem(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setEditTextSize(DimenIds.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setBackground(background)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
    }

    public EditTextItem getDefaultSettingInvoiceCarrierItem(int backgroundResId) {
        return getDefaultSettingInvoiceCarrierItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Plain edit row adjusted only by the invoice carrier edit helper.
     */
    public EditTextItem getDefaultSettingInvoiceCarrierItem(Drawable background) {
        EditTextItem item = getDefaultSettingEditTextItem(background);
        mItemEditHelper.editDefaultInvoiceCarrierBeforeGetter(mContext, item);
        return item;
    }

    public EditTextItem getDefaultSettingEmailItem(int backgroundResId) {
        return getDefaultSettingEmailItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Plain edit row with an emailAddress autofill hint, then adjusted by the email edit helper.
     */
    public EditTextItem getDefaultSettingEmailItem(Drawable background) {
        EditTextItem item = getDefaultSettingEditTextItem(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item.getEditText().setAutofillHints("emailAddress");
        }
        mItemEditHelper.editDefaultEmailItemBeforeGetter(mContext, item);
        return item;
    }

    public EditTextItem getDefaultSettingPasswordItem(int backgroundResId) {
        return getDefaultSettingPasswordItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Same styling as the base edit row, plus an error background equal to the normal background.
     * The two visibility-toggle images are the normal and highlighted states.
     */
    public PasswordItem getDefaultSettingPasswordItem(Drawable background) {
        PasswordItem item = new PasswordItem(mContext);
        item.setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setEditTextSize(DimenIds.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setBackground(background)
                .setErrorBackground(background)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        item.setPasswordVisibilityButtonImage(AppManager.getInstance().getMipmapId("btn_common_password_visible_n"), AppManager.getInstance().getMipmapId("btn_common_password_visible_h"));
        mItemEditHelper.editDefaultPasswordItemBeforeGetter(mContext, item);
        return item;
    }

    public PasswordItem getDefaultSettingPaymentPasswordItem(Drawable background) {
        // Numeric password input type, so the keyboard offers digits and the entry is masked; the
        // other styling matches getDefaultSettingPasswordItem.
        PasswordItem item = new PasswordItem(mContext, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        item.setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setEditTextSize(DimenIds.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical)
                .setBackground(background)
                .setErrorBackground(background);
        item.setPasswordVisibilityButtonImage(AppManager.getInstance().getMipmapId("btn_common_password_visible_n"), AppManager.getInstance().getMipmapId("btn_common_password_visible_h"));
        // Uses the payment-password edit helper rather than the password one, so the two rows can
        // be adjusted separately.
        mItemEditHelper.editDefaultPaymentPasswordItemBeforeGetter(mContext, item);
        return item;
    }

    public PasswordItem getDefaultSettingPaymentPasswordItem(int backgroundResId) {
        return getDefaultSettingPaymentPasswordItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public CheckItem getDefaultSettingCheckItem(int backgroundResId) {
        return getDefaultSettingCheckItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Check row with the indicator shown, the themed checkbox drawable and two text sizes. The
     * error background equals the normal background, and the title colour comes from the
     * entry-second-text theme colour.
     */
    public CheckItem getDefaultSettingCheckItem(Drawable background) {
        return new CheckItem(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_entry_second_text")))
                .setTextSizes(DimenIds.checkItemTextSize, DimenIds.formTextSize)
                .setBackground(background)
                .setErrorBackground(background)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorDrawable(ContextCompat.getDrawable(mContext, AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n")))
                .setCheckDrawable(ThemeConfig.getInstance().getCheckBoxDrawable())
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
    }

    public PickerItem getDefaultSettingPickerItem(int backgroundResId) {
        return getDefaultSettingPickerItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Picker base style with a down-pointing indicator and themed picker header colours and sizes.
     * Callers set the title, hint and click handling.
     */
    public PickerItem getDefaultSettingPickerItem(Drawable background) {
        return new PickerItem(mContext)
                .setBackground(background)
                .setErrorBackground(background)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setContentTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setContentTextSize(DimenIds.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical)
                .setIndicatorImage(AppManager.getInstance().getMipmapId("btn_listcore_indicatordown_std_n"))
                .setShowIndicator(true)
                .setPickerHeaderHeight(DimenIds.pickerHeaderHeight)
                .setPickerButtonTextSize(DimenIds.formTextSize)
                .setPickerTitleTextSize(DimenIds.formTextSize)
                .setPickerHeaderBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_picker_header_background")))
                .setPickerHeaderTitleColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_picker_header_title_text")))
                .setPickerOkTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_picker_header_ok_text")))
                .setPickerCancelTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_picker_header_cancel_text")));
    }

    public PickerItem getSimplePickerItem(FormSettingDataItem normalItem, Drawable background) {
        PickerItem item = getDefaultSettingPickerItem(background)
                .setTitle(normalItem.getTitle(mContext))
                .setHint(normalItem.getPlaceholder(mContext))
                .setOnItemClickListener(pickerItem -> itemClick(pickerItem, normalItem, normalItem.getEdit_type() != 0));
        // The default value is written as both the displayed content and the stored value, so the
        // two match until the user picks something else.
        if (!TextUtils.isEmpty(normalItem.getDefault_value())) {
            item.setContent(normalItem.getDefault_value());
            item.setValue(normalItem.getDefault_value());
        }
        if (normalItem.isRequired()) {
            item.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, normalItem.getTitle(mContext)));
        }
        return item;
    }

    public PickerItem getDatePickerItem(FormSettingDataItem normalItem, Drawable background) {
        PickerItem item = getDefaultSettingPickerItem(background)
                .setTitle(normalItem.getTitle(mContext))
                .setHint(normalItem.getPlaceholder(mContext))
                .setOnItemClickListener(pickerItem -> itemClick(pickerItem, normalItem, normalItem.getEdit_type() != 0));
        // Only item id 7 gets date limits from the local config. Min, max and default date are
        // each applied only when the config returns non-null, so a missing bound leaves the
        // picker's own setting.
        if (normalItem.getItem_id() == 7) {
            LocalConfigHelper localConfigHelper = AppManager.getInstance().getLocalConfigHelper();
            if (localConfigHelper.getBirthdayMinDate() != null) {
                item.setMinDate(localConfigHelper.getBirthdayMinDate());
            }
            if (localConfigHelper.getBirthdayMaxDate() != null) {
                item.setMaxDate(localConfigHelper.getBirthdayMaxDate());
            }
            if (localConfigHelper.getBirthdayDefaultDate() != null) {
                item.setDefaultDate(localConfigHelper.getBirthdayDefaultDate());
            }
        }
        // The item's default value is applied after the limits, as both content and value.
        if (!TextUtils.isEmpty(normalItem.getDefault_value())) {
            item.setContent(normalItem.getDefault_value());
            item.setValue(normalItem.getDefault_value());
        }
        if (normalItem.isRequired()) {
            item.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, normalItem.getTitle(mContext)));
        }
        return item;
    }

    /**
     * Ignores the item's default value and uses the configured default key instead. The key is
     * stored as the value, and its display text from MemberReflectHelper is shown as content.
     */
    public PickerItem getSecurityQuestionItem(FormSettingDataItem normalItem, Drawable background) {
        PickerItem item = getDefaultSettingPickerItem(background)
                .setTitle(normalItem.getTitle(mContext))
                .setHint(normalItem.getPlaceholder(mContext))
                .setOnItemClickListener(pickerItem -> itemClick(pickerItem, normalItem, normalItem.getEdit_type() != 0));
        String defaultKey = AppManager.getInstance().getLocalConfigHelper().getMemberDefaultSecurityQuestion();
        // With no configured default key, the picker starts empty and shows only its hint.
        if (!TextUtils.isEmpty(defaultKey)) {
            item.setValue(defaultKey);
            item.setContent(MemberReflectHelper.getInstance().getSecurityQuestionDisplayText(mContext, defaultKey));
        }
        if (normalItem.isRequired()) {
            item.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, normalItem.getTitle(mContext)));
        }
        return item;
    }

    public SecurityQuestionAnswerItem getSecurityQuestionAnswerItem(int backgroundResId) {
        return getSecurityQuestionAnswerItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public SecurityQuestionAnswerItem getSecurityQuestionAnswerItem(Drawable background) {
        // The cast restores the subtype after the chained setters, which return the base row type.
        SecurityQuestionAnswerItem item = (SecurityQuestionAnswerItem) new SecurityQuestionAnswerItem(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_main_text")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_entered_text")))
                .setEditTextSize(DimenIds.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_placeholder_text")))
                .setBackground(background)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        // Sets the message used through setContainsEmojiMessage from the
        // membersecurityquestion_e_emoji string resource, before the edit helper runs.
        item.setContainsEmojiMessage(mContext.getString(AppManager.getInstance().getStringId("membersecurityquestion_e_emoji")));
        mItemEditHelper.editDefaultSecurityQuestionAnswerItemBeforeGetter(mContext, item);
        return item;
    }

    /**
     * Puts the text in the title view. The overload with an alignment puts it in the content view
     * and allows several lines. Minimum height 0 lets the row shrink to its text plus the
     * headerFooterPadding above and below.
     */
    public TextItem getHeaderOrFooter(String content) {
        return new TextItem(mContext)
                .setMinHeight(0)
                .setTitle(content)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("background_text_second")))
                .setTitleTextSize(DimenIds.formTextSize)
                .setPadding(mPaddingHorizontal, mContext.getResources().getDimensionPixelSize(DimenIds.headerFooterPadding), mPaddingHorizontal, mContext.getResources().getDimensionPixelSize(DimenIds.headerFooterPadding))
                .setShowIndicator(false)
                .setShowDivider(false);
    }

    public TextItem getHeaderOrFooter(String content, int align) {
        TextItem textItem = new TextItem(mContext)
                .setMinHeight(0)
                .setContent(content)
                .setContentTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("background_text_second")))
                .setContentTextSize(DimenIds.formTextSize)
                .setPadding(mPaddingHorizontal, mContext.getResources().getDimensionPixelSize(DimenIds.headerFooterPadding), mPaddingHorizontal, mContext.getResources().getDimensionPixelSize(DimenIds.headerFooterPadding))
                .setShowIndicator(false)
                .setShowDivider(false);
        // Turning off single-line mode lets long header or footer text wrap instead of being cut
        // to one line.
        textItem.getContentTextView().setSingleLine(false);
        // 0: start, 1: center, 2: end; any other value keeps the default gravity
        switch (align) {
            case 0:
                textItem.getContentTextView().setGravity(Gravity.START);
                break;
            case 1:
                textItem.getContentTextView().setGravity(Gravity.CENTER);
                break;
            case 2:
                textItem.getContentTextView().setGravity(Gravity.END);
                break;
        }
        return textItem;
    }

    /**
     * Returns null when no row is registered under that id, including before any getFormAdapter
     * call.
     */
    public FormItem getItemView(int itemId) {
        return mItemViewMap.get(itemId);
    }

    /**
     * SparseArrayCompat keeps its keys sorted, so this list follows ascending item id rather than
     * on-screen order, with one view per id.
     */
    public List<FormItem> getItemViewList() {
        List<FormItem> dataList = new ArrayList<>();
        for (int i = 0; i < mItemViewMap.size(); i++) {
            dataList.add(mItemViewMap.valueAt(i));
        }
        return dataList;
    }

    /**
     * Line divider placed between rows of a section. It is inset on the left only, by the
     * horizontal padding, over the input background colour so it lines up with the row text.
     */
    private DividerItem getDivider() {
        return new DividerItem(mContext)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_background")))
                .setLineColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_input_separate_line")))
                .setShowLine(true)
                .setPadding(mPaddingHorizontal, 0, 0, 0);
    }

    /**
     * Spacer with the main background colour and sectionSpacing padding on every side. It
     * separates sections and follows each item-id-8 row.
     */
    private DividerItem getWrapDivider() {
        int padding = mContext.getResources().getDimensionPixelSize(DimenIds.sectionSpacing);
        return new DividerItem(mContext)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("background_main")))
                .setPadding(padding, padding, padding, padding);
    }

    /**
     * Returns null by default, which makes getFormAdapter skip the row for handler 7. Subclasses
     * can override it to supply a row.
     */
    @Nullable
    public FormItem getInviteCodeItem(FormSettingDataItem normalItem, Drawable background) {
        return null;
    }

    /**
     * Returns null by default, which makes getFormAdapter skip the row for handler 8. Subclasses
     * can override it to supply a row.
     */
    @Nullable
    public FormItem getRecommendStoreItem(FormSettingDataItem normalItem, Drawable background) {
        return null;
    }

    /**
     * Follows setEditTextItemSetting but leaves the input type alone for editable items, so the
     * masked password type from getDefaultSettingPasswordItem stays in place.
     */
    public PasswordItem getPasswordItem(FormSettingDataItem normalItem, Drawable background) {
        PasswordItem item = (PasswordItem) getDefaultSettingPasswordItem(background)
                .setTitleText(normalItem.getTitle(mContext))
                .setHint(normalItem.getPlaceholder(mContext));
        // Edit type 0 makes the field read-only, with the same touch-to-itemClick handling as
        // other read-only edit rows.
        if (normalItem.getEdit_type() == 0) {
            item.setInputType(InputType.TYPE_NULL);
            item.getEditText().setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    itemClick(item, normalItem, false);
                }
                return false;
            });
        }
        if (!TextUtils.isEmpty(normalItem.getDefault_value())) {
            item.setInputString(normalItem.getDefault_value());
        }
        if (normalItem.isRequired()) {
            item.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, normalItem.getTitle(mContext)));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Added last, after the form data settings, with the API 26 guard used elsewhere.
            item.getEditText().setAutofillHints("newPassword");
        }
        return item;
    }

    /**
     * Loads copywriting for every section header and footer key, writes the loaded texts onto the
     * sections, then builds the adapter through getFormAdapter() and hands it to the callback.
     */
    public void getFormAdapter(BaseFormKitHelperAdapterCallback callback) {
        // Collects the non-empty header and footer keys of all sections without repeats. Example:
        // header keys "a" and "a" with footer keys "" and "b" request only "a" and "b".
        List<String> copywritingKeyList = Stream.concat(
                Stream.of(mDataList).map(formSettingDataSection -> formSettingDataSection.getHeader_config_key()),
                Stream.of(mDataList).map(formSettingDataSection -> formSettingDataSection.getFooter_config_key()))
                .filter(s -> !TextUtils.isEmpty(s))
                .distinct()
                .toList();
        // Checks every item in every section, hidden ones included, so a hidden item with id 18 or
        // 22 still adds its key to the request.
        if (Stream.of(mDataList).flatMap(data -> Stream.of(data.getItems())).anyMatch(item -> item.getItem_id() == 18)) {
            copywritingKeyList.add("friend_recommend");
        }
        if (Stream.of(mDataList).flatMap(data -> Stream.of(data.getItems())).anyMatch(item -> item.getItem_id() == 22)) {
            copywritingKeyList.add("store_recommend");
        }
        CopywritingCacheHelper.getInstance().loadCopywriting(mContext, copywritingKeyList, new ConfigCacheCallback() {
            @Override
            public void onDataLoad(CopywritingData copywritingData) {
                Stream.of(mDataList).forEach(formSettingDataSection -> {
                    // Only sections with a non-empty key are updated; the map entry for that key
                    // is cast to String and stored as the section's text.
                    if (!TextUtils.isEmpty(formSettingDataSection.getHeader_config_key())) {
                        formSettingDataSection.setHeader((String) copywritingData.getCopywritingMap().get(formSettingDataSection.getHeader_config_key()));
                    }
                    if (!TextUtils.isEmpty(formSettingDataSection.getFooter_config_key())) {
                        formSettingDataSection.setFooter((String) copywritingData.getCopywritingMap().get(formSettingDataSection.getFooter_config_key()));
                    }
                });
                // With a null callback the copywriting still loads and the sections are still
                // updated, but no adapter is built.
                if (callback != null) {
                    callback.onAdapterReady(getFormAdapter());
                }
            }

            @Override
            public void onLoadFail(boolean isNetworkError, String code, String errorMessage) {
                // On failure the sections keep their earlier header and footer texts, and no
                // adapter is built.
                if (callback != null) {
                    callback.onFailure(isNetworkError, code, errorMessage);
                }
            }
        });
    }

    /**
     * Builds the adapter synchronously from the current section texts and does not load
     * copywriting. Hidden items and items whose id has no handler are filtered out before row
     * positions are counted, so the rounded backgrounds follow the filtered list. Each call adds
     * views to the shared item map without clearing it first.
     */
    public OptionListAdapter getFormAdapter() {
        OptionListAdapter adapter = new OptionListAdapter();
        Stream.of(mDataList).forEach(data -> {
            List<FormItem> builtItems = new ArrayList<>();
            List<FormSettingDataItem> builtNormalItems = new ArrayList<>();
            // Keeps items that are not hidden and whose id maps to a non-null handler; positions
            // and backgrounds below are counted over this list.
            List<FormSettingDataItem> normalItems = Stream.of(data.getItems())
                    .filter(formSettingDataItem -> !formSettingDataItem.isHidden()
                            && FormItemIdHandler.getItemIdHandler(formSettingDataItem.getItem_id()) != null)
                    .toList();
            for (int i = 0; i < normalItems.size(); i++) {
                FormSettingDataItem normalItem = normalItems.get(i);
                Drawable background = getBackground(i, normalItems.size());
                FormItem item = null;
                // Item id 8 skips the handler switch and the positional background, always using
                // the term item background from ThemeConfig. It must still pass the filter above,
                // so its id needs a handler.
                if (normalItem.getItem_id() == 8) {
                    item = getCheckItem(normalItem, ThemeConfig.getInstance().getTermItemBackground());
                } else {
                    Integer itemIdHandler = FormItemIdHandler.getItemIdHandler(normalItem.getItem_id());
                    if (itemIdHandler != null) {
                        // Handler values 1 to 10 select a builder in this class. Any other value
                        // goes to CustomFormItemIdHelper, which gets a callback that routes clicks
                        // into itemClick.
                        switch (itemIdHandler) {
                            case 1:
                                item = getTextItem(normalItem, background);
                                break;
                            case 2:
                                item = getEditTextItem(normalItem, background);
                                break;
                            case 3:
                                item = getPasswordItem(normalItem, background);
                                break;
                            case 4:
                                item = getCheckItem(normalItem, background);
                                break;
                            case 5:
                                item = getSimplePickerItem(normalItem, background);
                                break;
                            case 6:
                                item = getDatePickerItem(normalItem, background);
                                break;
                            case 7:
                                item = getInviteCodeItem(normalItem, background);
                                break;
                            case 8:
                                item = getRecommendStoreItem(normalItem, background);
                                break;
                            case 9:
                                item = getSecurityQuestionItem(normalItem, background);
                                break;
                            case 10:
                                item = getDefaultAccountItem(normalItem, background);
                                break;
                            default:
                                item = CustomFormItemIdHelper.getInstance().getCustomItemIdFormItem(mContext, normalItem,
                                        itemView -> itemClick(itemView, normalItem, normalItem.getEdit_type() != 0));
                                break;
                        }
                    }
                }
                // A null from any builder drops the row entirely: it gets no tag, no map entry and
                // no divider.
                if (item == null) {
                    continue;
                }
                // Tags the view with the item key so it can be matched back to its data by key.
                item.setTag(normalItem.getKey());
                mSpecificIdItemEditHelper.editSpecificItemIdItem(mContext, normalItem, item);

                builtItems.add(item);
                builtNormalItems.add(normalItem);
                // append falls back to put when the key is not larger than the last one, and put
                // replaces an existing key. An item id repeated across sections therefore keeps
                // only the latest view.
                mItemViewMap.append(normalItem.getItem_id(), item);
            }

            // A section header row is added above the items only when its text is non-empty.
            if (!TextUtils.isEmpty(data.getHeader(mContext))) {
                adapter.addItem(getHeaderOrFooter(data.getHeader(mContext), data.getHeader_alignment()));
            }
            // After a row other than id 8, a line divider follows unless it is the last built row.
            // After an id-8 row a spacer always follows. Example: rows A, id 8, C give A, line,
            // id-8 row, spacer, C.
            Stream.of(builtItems).forEachIndexed((idx, itemView) -> {
                FormSettingDataItem builtNormalItem = builtNormalItems.get(idx);
                adapter.addItem(itemView);
                if (builtNormalItem.getItem_id() != 8) {
                    if (idx != builtItems.size() - 1) {
                        adapter.addItem(getDivider());
                    }
                } else {
                    adapter.addItem(getWrapDivider());
                }
            });
            // Each section ends with either its footer or a spacer, so consecutive sections are
            // always separated.
            if (!TextUtils.isEmpty(data.getFooter(mContext))) {
                adapter.addItem(getHeaderOrFooter(data.getFooter(mContext), data.getFooter_alignment()));
            } else {
                adapter.addItem(getWrapDivider());
            }
        });
        return adapter;
    }

    public void resetFormItemEditType() {
        // Visits items in every section, hidden ones included, whose edit type is 2.
        Stream.of(mDataList).flatMap(data -> Stream.of(data.getItems())).filter(item -> item.getEdit_type() == 2).forEach(item -> {
            // The view is whatever the map holds for that id, so it is null when no row was built
            // for it.
            FormItem itemView = mItemViewMap.get(item.getItem_id());
            checkItemEditType(itemView, item);
        });
    }
}
