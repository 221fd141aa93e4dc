/*
 * Keeps a clear icon in an EditText's end compound drawable slot while the field has text, and
 * routes taps on the start or end drawable to a listener. A TextWatcher refreshes the icon after
 * each edit. A touch listener compares where the finger lifts with the drawable edges. The
 * constructor runs one refresh so that text set beforehand already shows the icon.
 */
package widget;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Gives an EditText a clear icon at its right while it holds text; taps on its left (start) or
 * right (end) drawable go to the listener.
 */
public class ClearButtonHelper {

    public interface OnClearListener {
        void onStartDrawableClick(EditText editText, Drawable drawable);

        void onEndDrawableClick(EditText editText, Drawable drawable);
    }

    private final EditText editText;
    private final Drawable clearIcon;

    public ClearButtonHelper(EditText editText, OnClearListener listener) {
        this.editText = editText;
        clearIcon = editText.getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // This replaces any touch listener that was set on the EditText before.
        editText.setOnTouchListener((view, event) -> {
            Drawable[] drawables = editText.getCompoundDrawables();
            float x = event.getX();
            // Only the finger lift counts as a tap; returning false for other events lets the
            // EditText handle them, for example to place the cursor.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            } else if (drawables[0] != null && x < editText.getPaddingLeft() + drawables[0].getBounds().width()) {
                listener.onStartDrawableClick(editText, drawables[0]);
            } else if (drawables[2] != null && x > editText.getWidth() - editText.getPaddingRight() - drawables[2].getBounds().width()) {
                listener.onEndDrawableClick(editText, drawables[2]);
            } else {
                return false;
            }
            return true;
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = editText.getCompoundDrawables();
        // The start, top and bottom drawables are kept as they are; only the end slot is set, so
        // any other end drawable is replaced.
        editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                editText.length() > 0 ? clearIcon : null, drawables[3]);
    }
}
