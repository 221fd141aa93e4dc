/*
 * Hands out the resource ids of two app messages through one shared instance; each getter returns
 * a fixed R.string id, not the text itself.
 */
package strings;

import com.ixletia.citylink.R;

/**
 * String ids of the app's messages.
 */
public class MessageStrings {

    private static final MessageStrings instance = new MessageStrings();

    public static MessageStrings getInstance() {
        return instance;
    }

    public int getMemberVoidTextId() {
        return R.string.settinghome_b_membervoid;
    }

    public int getErrorMessageId() {
        return R.string.g_e_unknown;
    }
}
