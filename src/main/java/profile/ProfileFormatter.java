package profile;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Profile values in the member API's form: the birthday the forms keep as "yyyy/M/d", the gender
 * "M", "F", "O" as the API's 1, 2, 3 (0 unknown).
 */
public class ProfileFormatter {

    public static Date parseBirthday(String birthday) {
        try {
            return new SimpleDateFormat("yyyy/M/d", Locale.US).parse(birthday);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static int toApiGender(Context context, String gender) {
        return GenderMapper.GENDERS.indexOf(gender) + 1;
    }
}
