package memberoptions;

import com.ixletia.citylink.R;

/**
 * The string ids of the member options: genders and the security questions, in their fixed order.
 */
public class MemberOptionIds {

    private static final MemberOptionIds INSTANCE = new MemberOptionIds();

    private static final int[] SECURITY_QUESTIONS = {R.string.membersecurityquestion_q1, R.string.membersecurityquestion_q2,
            R.string.membersecurityquestion_q3, R.string.membersecurityquestion_q4, R.string.membersecurityquestion_q5,
            R.string.membersecurityquestion_q6, R.string.membersecurityquestion_q7};

    public static MemberOptionIds getInstance() {
        return INSTANCE;
    }

    public int getMaleResId() {
        return R.string.g_gender_male;
    }

    public int getFemaleResId() {
        return R.string.g_gender_female;
    }

    public int getOtherGenderResId() {
        return R.string.g_gender_other;
    }

    /** Question n (1 to 7). */
    public int getSecurityQuestionResId(int n) {
        return SECURITY_QUESTIONS[n - 1];
    }

    public int getSecurityQuestion1ResId() {
        return getSecurityQuestionResId(1);
    }

    public int getSecurityQuestion2ResId() {
        return getSecurityQuestionResId(2);
    }

    public int getSecurityQuestion3ResId() {
        return getSecurityQuestionResId(3);
    }

    public int getSecurityQuestion4ResId() {
        return getSecurityQuestionResId(4);
    }

    public int getSecurityQuestion5ResId() {
        return getSecurityQuestionResId(5);
    }

    public int getSecurityQuestion6ResId() {
        return getSecurityQuestionResId(6);
    }

    public int getSecurityQuestion7ResId() {
        return getSecurityQuestionResId(7);
    }
}
