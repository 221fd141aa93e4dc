package com.ixvovo.wmaformview;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered rows of a FormView. Items added after the adapter is attached appear at once;
 * notifyDataSetChanged() rebuilds the attached views from the whole list.
 */
public class OptionListAdapter {
    private final List<FormItem> mItems = new ArrayList<>();
    private final List<FormView> mFormViews = new ArrayList<>();

    public OptionListAdapter() {
    }

    public void addItem(FormItem item) {
        if (item == null) {
            return;
        }
        mItems.add(item);
        for (FormView formView : new ArrayList<>(mFormViews)) {
            formView.onItemAdded(item);
        }
    }

    public int getItemCount() {
        return mItems.size();
    }

    public FormItem getItem(int position) {
        return mItems.get(position);
    }

    /**
     * True when no item reports an error. Every item's error state is updated on the way, so the
     * invalid rows show their error.
     */
    public boolean isValid() {
        boolean valid = true;
        for (FormItem item : mItems) {
            boolean itemValid = TextUtils.isEmpty(item.getErrorMsg());
            item.setErrorVisible(!itemValid);
            valid &= itemValid;
        }
        return valid;
    }

    /**
     * The non-empty error messages of the items, in form order.
     */
    public List<String> getErrorMessages() {
        List<String> messages = new ArrayList<>();
        for (FormItem item : mItems) {
            String message = item.getErrorMsg();
            if (!TextUtils.isEmpty(message)) {
                messages.add(message);
            }
        }
        return messages;
    }

    public void notifyDataSetChanged() {
        for (FormView formView : new ArrayList<>(mFormViews)) {
            formView.onDataSetChanged();
        }
    }

    void registerFormView(FormView formView) {
        if (!mFormViews.contains(formView)) {
            mFormViews.add(formView);
        }
    }

    void unregisterFormView(FormView formView) {
        mFormViews.remove(formView);
    }
}
