/*
 * Inflates the forget-password SMS layout and looks up its logo image and form view once, so
 * callers reach them through fields instead of calling findViewById.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

/**
 * View binding of activity_forget_password_sms: its root and the views with ids.
 */
public class ForgetPasswordSmsBinding {

    private final View root;
    public final ImageView logoImageView;
    public final FormView formView;

    private ForgetPasswordSmsBinding(View root) {
        this.root = root;
        logoImageView = root.findViewById(R.id.logoImageView);
        formView = root.findViewById(R.id.formView);
    }

    public static ForgetPasswordSmsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach the root itself, for
        // example with setContentView(getRoot()).
        return new ForgetPasswordSmsBinding(inflater.inflate(R.layout.activity_forget_password_sms, null, false));
    }

    public View getRoot() {
        return root;
    }
}
