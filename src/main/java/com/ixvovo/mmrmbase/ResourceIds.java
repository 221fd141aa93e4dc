/*
 * Holds integer constants in two blocks: fixed literals named by letter and suffix, then fields
 * that copy the same-named entries of R.id under identical names. The literals stay as written in
 * this file, while the second block takes whatever R.id supplies. Nothing here is computed or
 * mutated; callers only read the fields.
 */
package com.ixvovo.mmrmbase;

/**
 * Final and made only of static fields, so it cannot be extended and serves purely as a place to
 * look these values up.
 */
public final class ResourceIds {
    /**
     * The literals form six series by suffix: uppercase base, uppercase 0, uppercase 1, and the
     * same three for lowercase. Within each series the values rise in declaration order, and the
     * six series occupy ranges that do not overlap, so all 134 literals are distinct. Being static
     * final ints with literal initializers they are compile-time constants, so any of them can
     * serve together as case labels in one switch without a duplicate-label error.
     */
    public static final int resA = 2131296555;
    public static final int resA0 = 2131297129;
    /**
     * Only A through D have a 1 variant, so the uppercase 1 series holds just four values, from
     * 2131297528 to 2131297534.
     */
    public static final int resA1 = 2131297528;
    public static final int resB = 2131296562;
    public static final int resB0 = 2131297133;
    public static final int resB1 = 2131297530;
    public static final int resC = 2131296566;
    public static final int resC0 = 2131297135;
    public static final int resC1 = 2131297531;
    public static final int resD = 2131296622;
    public static final int resD0 = 2131297143;
    /**
     * resD1 at 2131297534 is the largest literal here and stays below Integer.MAX_VALUE of
     * 2147483647, so each value fits a plain int literal without overflow.
     */
    public static final int resD1 = 2131297534;
    /**
     * From E onward each uppercase letter has only its base and 0 constants.
     */
    public static final int resE = 2131296631;
    public static final int resE0 = 2131297147;
    public static final int resF = 2131296637;
    public static final int resF0 = 2131297159;
    public static final int resG = 2131296638;
    public static final int resG0 = 2131297167;
    public static final int resH = 2131296640;
    public static final int resH0 = 2131297168;
    public static final int resI = 2131296642;
    public static final int resI0 = 2131297169;
    public static final int resJ = 2131296644;
    public static final int resJ0 = 2131297170;
    public static final int resK = 2131296645;
    public static final int resK0 = 2131297171;
    public static final int resL = 2131296646;
    public static final int resL0 = 2131297179;
    public static final int resM = 2131296647;
    public static final int resM0 = 2131297222;
    public static final int resN = 2131296656;
    public static final int resN0 = 2131297226;
    public static final int resO = 2131296658;
    public static final int resO0 = 2131297227;
    public static final int resP = 2131296693;
    public static final int resP0 = 2131297250;
    public static final int resQ = 2131296694;
    public static final int resQ0 = 2131297253;
    public static final int resR = 2131296695;
    public static final int resR0 = 2131297254;
    public static final int resS = 2131296696;
    public static final int resS0 = 2131297255;
    public static final int resT = 2131296736;
    public static final int resT0 = 2131297256;
    public static final int resU = 2131296745;
    public static final int resU0 = 2131297257;
    public static final int resV = 2131296747;
    public static final int resV0 = 2131297293;
    public static final int resW = 2131296755;
    public static final int resW0 = 2131297297;
    public static final int resX = 2131296756;
    public static final int resX0 = 2131297306;
    public static final int resY = 2131296757;
    public static final int resY0 = 2131297307;
    public static final int resZ = 2131296766;
    public static final int resZ0 = 2131297333;
    /**
     * Each lowercase letter a through z has all three variants. Lowercase bases run from
     * 2131296388 to 2131296554, just under the uppercase bases, and the lowercase 0 and 1 values
     * likewise sit below their uppercase counterparts, which keeps the six series apart.
     */
    public static final int resLowerA = 2131296388;
    public static final int resLowerA0 = 2131296825;
    public static final int resLowerA1 = 2131297383;
    public static final int resLowerB = 2131296408;
    public static final int resLowerB0 = 2131296833;
    public static final int resLowerB1 = 2131297418;
    public static final int resLowerC = 2131296409;
    public static final int resLowerC0 = 2131296834;
    public static final int resLowerC1 = 2131297419;
    public static final int resLowerD = 2131296410;
    public static final int resLowerD0 = 2131296838;
    public static final int resLowerD1 = 2131297420;
    public static final int resLowerE = 2131296411;
    public static final int resLowerE0 = 2131296862;
    public static final int resLowerE1 = 2131297426;
    public static final int resLowerF = 2131296413;
    public static final int resLowerF0 = 2131296865;
    public static final int resLowerF1 = 2131297445;
    public static final int resLowerG = 2131296422;
    public static final int resLowerG0 = 2131296866;
    public static final int resLowerG1 = 2131297450;
    public static final int resLowerH = 2131296424;
    public static final int resLowerH0 = 2131296867;
    public static final int resLowerH1 = 2131297451;
    public static final int resLowerI = 2131296429;
    public static final int resLowerI0 = 2131296871;
    public static final int resLowerI1 = 2131297452;
    public static final int resLowerJ = 2131296430;
    public static final int resLowerJ0 = 2131296877;
    public static final int resLowerJ1 = 2131297456;
    public static final int resLowerK = 2131296431;
    public static final int resLowerK0 = 2131296896;
    public static final int resLowerK1 = 2131297467;
    public static final int resLowerL = 2131296433;
    public static final int resLowerL0 = 2131296897;
    public static final int resLowerL1 = 2131297468;
    public static final int resLowerM = 2131296434;
    public static final int resLowerM0 = 2131296898;
    public static final int resLowerM1 = 2131297469;
    public static final int resLowerN = 2131296435;
    public static final int resLowerN0 = 2131296899;
    public static final int resLowerN1 = 2131297471;
    public static final int resLowerO = 2131296436;
    public static final int resLowerO0 = 2131296908;
    public static final int resLowerO1 = 2131297472;
    public static final int resLowerP = 2131296460;
    public static final int resLowerP0 = 2131296909;
    public static final int resLowerP1 = 2131297473;
    public static final int resLowerQ = 2131296461;
    public static final int resLowerQ0 = 2131296910;
    public static final int resLowerQ1 = 2131297474;
    public static final int resLowerR = 2131296463;
    public static final int resLowerR0 = 2131297041;
    public static final int resLowerR1 = 2131297475;
    public static final int resLowerS = 2131296464;
    public static final int resLowerS0 = 2131297050;
    public static final int resLowerS1 = 2131297489;
    public static final int resLowerT = 2131296465;
    public static final int resLowerT0 = 2131297051;
    public static final int resLowerT1 = 2131297506;
    public static final int resLowerU = 2131296467;
    public static final int resLowerU0 = 2131297052;
    public static final int resLowerU1 = 2131297514;
    public static final int resLowerV = 2131296475;
    public static final int resLowerV0 = 2131297066;
    public static final int resLowerV1 = 2131297523;
    public static final int resLowerW = 2131296476;
    public static final int resLowerW0 = 2131297097;
    public static final int resLowerW1 = 2131297524;
    public static final int resLowerX = 2131296478;
    public static final int resLowerX0 = 2131297098;
    public static final int resLowerX1 = 2131297525;
    public static final int resLowerY = 2131296479;
    public static final int resLowerY0 = 2131297115;
    public static final int resLowerY1 = 2131297526;
    /**
     * resLowerZ at 2131296554 is exactly one below resA at 2131296555, so there is no gap left
     * between the lowercase and uppercase base series; a new value placed between them would
     * repeat an existing one.
     */
    public static final int resLowerZ = 2131296554;
    public static final int resLowerZ0 = 2131297117;
    /**
     * resLowerZ1 at 2131297527 is one below resA1 at 2131297528, the same adjacency as between the
     * two base series.
     */
    public static final int resLowerZ1 = 2131297527;

    /**
     * View ids looked up by the base module's views, by name.
     */
    public static final int PROGRESS_MESSAGE = R.id.PROGRESS_MESSAGE;
    /**
     * Each field from here on copies the R.id field of the same name; the unqualified R resolves
     * to the class in this package without an import. Unlike the literals above, these values come
     * from R.id rather than from this file, and an id removed or renamed in R.id stops this class
     * from compiling until the matching field is changed too.
     */
    public static final int amount = R.id.amount;
    public static final int badge = R.id.badge;
    public static final int barcodeBottomText = R.id.barcodeBottomText;
    public static final int barcodeImage = R.id.barcodeImage;
    public static final int barcodeTopText = R.id.barcodeTopText;
    public static final int bottomLine = R.id.bottomLine;
    /**
     * The bottom_ fields and the top_ fields further down mirror each other name for name (icon,
     * indicator, prefix, suffix, title), each pair being two separate R.id fields.
     */
    public static final int bottom_icon = R.id.bottom_icon;
    public static final int bottom_indicator = R.id.bottom_indicator;
    public static final int bottom_prefix = R.id.bottom_prefix;
    public static final int bottom_suffix = R.id.bottom_suffix;
    public static final int bottom_title = R.id.bottom_title;
    public static final int btnDeselectAll = R.id.btnDeselectAll;
    public static final int btnLeft = R.id.btnLeft;
    public static final int btnMultiselectLayout = R.id.btnMultiselectLayout;
    public static final int btnRight = R.id.btnRight;
    public static final int btnSelectAll = R.id.btnSelectAll;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int content_view_container = R.id.content_view_container;
    public static final int datePicker = R.id.datePicker;
    public static final int detail = R.id.detail;
    public static final int divider = R.id.divider;
    public static final int formView = R.id.formView;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int indicator = R.id.indicator;
    public static final int keyValueForm = R.id.keyValueForm;
    public static final int leftImage = R.id.leftImage;
    public static final int left_image_container = R.id.left_image_container;
    public static final int need_login_cover = R.id.need_login_cover;
    public static final int nextIcon = R.id.nextIcon;
    public static final int option1Picker = R.id.option1Picker;
    public static final int option2Picker = R.id.option2Picker;
    public static final int optionPickerContainer = R.id.optionPickerContainer;
    public static final int pager = R.id.pager;
    public static final int pickerExpandableLayout = R.id.pickerExpandableLayout;
    public static final int progressBar = R.id.progressBar;
    public static final int recordTitle = R.id.recordTitle;
    public static final int rightImage = R.id.rightImage;
    /**
     * rootLayout and root_layout are separate fields copying separate R.id entries, so one cannot
     * be used in place of the other.
     */
    public static final int rootLayout = R.id.rootLayout;
    public static final int root_layout = R.id.root_layout;
    public static final int searchDrawerOptionTitleLayout = R.id.searchDrawerOptionTitleLayout;
    public static final int searchOptionDrawerRootLayout = R.id.searchOptionDrawerRootLayout;
    public static final int sectionHeader = R.id.sectionHeader;
    public static final int selectImage = R.id.selectImage;
    public static final int splashBackground = R.id.splashBackground;
    public static final int splashStatus = R.id.splashStatus;
    public static final int sub_text_content = R.id.sub_text_content;
    public static final int sub_text_root_layout = R.id.sub_text_root_layout;
    public static final int sub_text_sub_title = R.id.sub_text_sub_title;
    public static final int sub_text_title = R.id.sub_text_title;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int top_bottom_barrier = R.id.top_bottom_barrier;
    public static final int top_icon = R.id.top_icon;
    public static final int top_indicator = R.id.top_indicator;
    public static final int top_prefix = R.id.top_prefix;
    public static final int top_suffix = R.id.top_suffix;
    public static final int top_title = R.id.top_title;
    public static final int tvTitle = R.id.tvTitle;
    public static final int viewModeContainer = R.id.viewModeContainer;
    /**
     * The four view_ticket_ fields, like the four sub_text_ ones above, share a prefix, but each
     * copies its own R.id entry.
     */
    public static final int view_ticket_content_container = R.id.view_ticket_content_container;
    public static final int view_ticket_description_view = R.id.view_ticket_description_view;
    public static final int view_ticket_image_container = R.id.view_ticket_image_container;
    public static final int view_ticket_image_view = R.id.view_ticket_image_view;
    public static final int wholeLayout = R.id.wholeLayout;
}
