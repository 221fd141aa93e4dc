package profile;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The member API's gender (1, 2, 3) as the profile's value ("M", "F", "O"); null when unknown.
 */
public class GenderMapper {

    static final List<String> GENDERS = Arrays.asList("M", "F", "O");

    public static String toProfileGender(Context context, int gender) {
        return gender >= 1 && gender <= GENDERS.size() ? GENDERS.get(gender - 1) : null;
    }
}
