/*
 * Holds the native, banner and interstitial ad placement ID strings as static constants.
 */
package dream.photo.trainlivestatus.Util;

public class FB_Advertisement {
    public static final String fb_native = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String fb_banner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String fb_institial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

}
