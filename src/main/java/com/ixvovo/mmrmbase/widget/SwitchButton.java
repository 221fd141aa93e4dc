/*
 * Builds a single-choice selector from image options added to this LinearLayout one at a time.
 * Each option is an ImageView whose StateListDrawable swaps images on the view's selected state.
 * mOptionViewMap finds the view for an id, so a tap or setSelected can unmark the previous choice
 * and mark the new one.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.model.local.SwitchButtonBean;
import com.ixvovo.mmrmbase.DimenIds;

public class SwitchButton extends LinearLayout {
    /**
     * Adding a second option with the same id keeps both views on screen but tracks only the newer
     * one.
     */
    private SparseArrayCompat<ImageView> mOptionViewMap = new SparseArrayCompat<>();

    /**
     * Stays 0 until a tap or setSelected records an id.
     */
    private int mSelectedId;
    private SwitchButtonClickListener mClickListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOption(SwitchButtonBean option) {
        int padding = getResources().getDimensionPixelSize(DimenIds.switchButtonPadding);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The selected state must be added before the empty state set, because StateListDrawable
        // uses the first matching entry and an empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(),option.getImageSelectedRes()));
        stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(getContext(),option.getImageUnselectedRes()));

        ImageView optionView = new ImageView(getContext());
        optionView.setPadding(padding, padding, padding, padding);
        optionView.setImageDrawable(stateListDrawable);
        optionView.setOnClickListener(view -> {
            // Tapping the current choice does nothing and sends no notification.
            if(view.isSelected()) {
                return;
            }

            // 取消原本選取的 View 狀態
            ImageView unselectedView = mOptionViewMap.get(mSelectedId);
            if(unselectedView != null) {
                unselectedView.setSelected(false);
            }

            // 設置目前選取的狀態
            view.setSelected(true);
            mSelectedId = option.getId();

            if(mClickListener != null) {
                mClickListener.onItemClick(option.getId());
            }
        });

        addView(optionView);
        mOptionViewMap.put(option.getId(), optionView);
    }

    public int getSelectedId() {
        return mSelectedId;
    }

    /**
     * Overloads View.setSelected(boolean) with an id. Unlike a tap, it never calls the click
     * listener, and an unknown id still unmarks the previous view and records the id.
     */
    public void setSelected(int selectedId) {
        // 避免重複的選取
        if(mSelectedId == selectedId) {
            return;
        }

        // 取消原本選取的 View 狀態
        ImageView unselectedView = mOptionViewMap.get(mSelectedId);
        if(unselectedView != null) {
            unselectedView.setSelected(false);
        }

        // 設置目前 View 選取的狀態
        ImageView selectedView = mOptionViewMap.get(selectedId);
        if(selectedView != null) {
            selectedView.setSelected(true);
        }

        // 紀錄目前選取的 ID
        mSelectedId = selectedId;
    }

    public void setSwitchButtonClickListener(SwitchButtonClickListener listener) {
        mClickListener = listener;
    }

    public interface SwitchButtonClickListener {

        void onItemClick(int id);
    }
}
