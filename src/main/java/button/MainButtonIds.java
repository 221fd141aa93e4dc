package button;

import java.util.Arrays;
import java.util.List;

/**
 * The member portal's main buttons that the app handles (ButtonRouter.openMemberPortal): 1 log
 * in, 2 register, 3 log in with Facebook.
 */
public class MainButtonIds {

    public static List<Integer> getButtonIdList() {
        return Arrays.asList(1, 2, 3);
    }
}
