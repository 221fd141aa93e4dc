package button;

import java.util.Arrays;
import java.util.List;

/**
 * The login screen's third-party buttons shown: 1 Facebook, 2 LINE.
 */
public class LoginButtonIds {

    public static List<Integer> getButtonIdList() {
        return Arrays.asList(1, 2);
    }
}
