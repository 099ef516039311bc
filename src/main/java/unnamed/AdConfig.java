/*
 * Static key names and unit ids for the two ad networks, read directly by callers; none of the
 * fields are final, so any code can reassign them at run time.
 */
package unnamed;

public class AdConfig {
    public static String mobKey = "ad_mob";
    public static String fbKey = "ad_fb";

    public static String fbUnitOne = "FB_PLACEMENT_ID_1";
    public static String fbUnitTwo = "FB_PLACEMENT_ID_2";
    public static String fbUnitThree = "FB_PLACEMENT_ID_3";
    public static String fbUnitFour = "FB_PLACEMENT_ID_4";
    public static String fbUnitFive = "FB_PLACEMENT_ID_5";

    public static String emptyUnitId = "";

    /**
     * Six ids here against five for the first network, so the two lists do not pair one to one.
     */
    public static String admobUnitOne = "ADMOB_AD_UNIT_ID_1";
    public static String admobUnitTwo = "ADMOB_AD_UNIT_ID_2";
    public static String admobUnitThree = "ADMOB_AD_UNIT_ID_3";
    public static String admobUnitFour = "ADMOB_AD_UNIT_ID_4";
    public static String admobUnitFive = "ADMOB_AD_UNIT_ID_5";
    public static String admobUnitSix = "ADMOB_AD_UNIT_ID_6";
}
