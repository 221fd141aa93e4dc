/*
 * Keeps the signed-in member's state in the private SharedPreferences file "custom_members" under
 * three keys: a token, an integer status and a card list. Each method reopens that file by name,
 * so the methods share state only through these keys. isMemberActive gives true only after both
 * saveMemberStatus and saveMemberToken have run.
 */
package membership;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixletia.citylink.model.backend.Card;
import com.ixletia.citylink.model.local.MemberStatusEnum;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import java.util.List;

public class MemberPrefs {

    /**
     * Returns an empty string, not null, when no token is stored; use hasMemberToken to tell an
     * absent token from a stored empty one.
     */
    public static String getMemberToken(Context context){
        SharedPreferences pref = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        return pref.getString("member_token", "");
    }

    public static boolean hasMemberToken(Context context){
        SharedPreferences pref = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        return pref.getString("member_token", null) != null;
    }

    public static boolean isMemberActive(Context context){
        SharedPreferences pref = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        // Status defaults to LOGOUT when it was never saved, so a member counts as active only
        // once VERIFIED has been saved and a token exists.
        return pref.getInt("member_status", MemberStatusEnum.LOGOUT) == MemberStatusEnum.VERIFIED &&
                pref.getString("member_token", null) != null;
    }

    public static void saveMemberStatus(Context context, @MemberStatusEnum.MemberStatusDef int status){
        SharedPreferences.Editor editor = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE).edit();
        editor.putInt("member_status", status);
        editor.apply();
    }

    /**
     * Removes every key in the file, so the token, status and cards all go together; apply()
     * updates the in-memory values at once and writes to disk in the background.
     */
    public static void clearMemberData(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    public static void saveMemberCards(Context context, List<Card> cards){
        SharedPreferences.Editor editor = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE).edit();
        // The card list is turned into JSON with Gson and passed through
        // EncryptHelper.encryptParamsAES, and that result is what gets stored.
        editor.putString("member_cards", EncryptHelper.encryptParamsAES(context, new Gson().toJson(cards)));
        editor.apply();
    }

    public static void saveMemberToken(Context context, String token){
        SharedPreferences.Editor editor = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE).edit();
        editor.putString("member_token", token);
        editor.apply();
    }
}
