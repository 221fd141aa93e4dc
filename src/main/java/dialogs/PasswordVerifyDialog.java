package dialogs;

import android.content.Context;
import android.text.InputType;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.common.Utility;

/**
 * Asks the member for the password before a protected screen; a password that does not match
 * the pattern (when one is set) is refused here with the format message, and asked again.
 */
public class PasswordVerifyDialog {

    public interface Listener {
        void onConfirmClick(String password);

        void onCancelClick();
    }

    private final Context context;
    private final Listener listener;
    private String passwordPattern;

    private PasswordVerifyDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static PasswordVerifyDialog create(Context context, Listener listener) {
        return new PasswordVerifyDialog(context, listener);
    }

    public void setPasswordPattern(String passwordPattern) {
        this.passwordPattern = passwordPattern;
    }

    public void show() {
        Utility.showEditTextCommonDialog(context, context.getString(R.string.passwordverify_title), null,
                context.getString(R.string.memberlogin_p_pwd), null,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                context.getString(R.string.g_ok), context.getString(R.string.g_cancel),
                new Utility.EditTextCommonDialogClickListener() {
                    @Override
                    public void onPositiveClick(String password) {
                        if (passwordPattern != null && !password.matches(passwordPattern)) {
                            Utility.showCommonDialog(context, context.getString(R.string.g_e_formincorrectpwdformat), v -> show());
                        } else {
                            listener.onConfirmClick(password);
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        listener.onCancelClick();
                    }
                });
    }
}
