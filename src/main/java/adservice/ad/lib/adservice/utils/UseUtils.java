/*
 * Process-wide static state: two fixed request tags, five mutable strings that start empty, and
 * the last bitmap handed to setBitmap.
 */
package adservice.ad.lib.adservice.utils;

import android.graphics.Bitmap;

/**
 * Values shared by AdLoadView and AdNetworkView and sent with each request to the ad server.
 */
public class UseUtils {

    // Request tags that the ad server tells apart
    public static final String TAG_GETAD_WITH_TYPE = "getad_with_type";
    public static final String HIT_COUNTER = "hit_counter";

    /**
     * Any caller may overwrite these and the last write wins; AdLibraryTest reads DOMAIN_NAME
     * after each load.
     */
    public static String AD_TYPE = "";
    public static String DOMAIN_NAME = "";
    public static String APP_SIGNATURE = "";
    public static String APP_NAME = "";
    public static String APP_PACKAGENAME = "";

    // The last ad image loaded
    private static Bitmap bitmap;

    public static void setBitmap(Bitmap bm) {
        bitmap = bm;
    }
}
