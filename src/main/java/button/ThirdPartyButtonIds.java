package button;

import java.util.Arrays;
import java.util.List;

/**
 * The member portal's third-party buttons shown: 1 Facebook, 2 LINE.
 */
public class ThirdPartyButtonIds {

    public static List<Integer> getButtonIdList() {
        return Arrays.asList(1, 2);
    }
}
