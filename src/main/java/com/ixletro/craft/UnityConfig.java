/*
 * Compile-time constants for ad, messaging, purchase and database identifiers, feature switches
 * and per-action counts. Static final primitives and strings are inlined into the classes that
 * read them, so changing a value means recompiling every user.
 */
package com.ixletro.craft;

public class UnityConfig {
    public static final String UNITYADS_ID = "YOUR_UNITYADS_ID";
    public static final String STARTAPP_ID = "YOUR_STARTAPP_ID";
    public static final String AD_KEYWORDS = "game,minecraft";

    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String IAP_KEY = "";
    public static final String BANNER_ADS_ID = "YOUR_BANNER_ADS_ID";
    public static final String FULL_ADS_ID = "YOUR_FULL_ADS_ID";
    public static final String REWARD_ADS_ID = "YOUR_REWARD_ADS_ID";
    public static final String LAMBDA_ID = "YOUR_LAMBDA_ID";
    public static final String DB_NAME = "exploration-db";
    /**
     * A constant false lets the compiler drop blocks guarded by if (IS_DEBUG) at their use sites.
     */
    public final static boolean IS_DEBUG = false;
    public final static boolean IS_3RD_FIRST = true;
    public static final boolean MONEY_FIRST = true;

    public static final String FB_REWARD_ADS_ID = "";
    public static final String FB_FULL_ADS_ID = "";
    public static final String FB_BANNER_ADS_ID = "";
    public static final String FB_NATIVE_ADS_ID = "";
    public static final String FB_RECT_ADS_ID = "";

    public final static int SHARE_TIMES = 2, FREE_TIMES = 1, EMAIL_TIMES = 2, FB_TIMES = 2;
    /**
     * The G_ counts rise with each tier: 29, 99, 299, 999, 2999, 9999.
     */
    public final static int G_0_99_TIMES = 29, G_2_99_TIMES = 99, G_4_99_TIMES = 299;
    public final static int G_9_99_TIMES = 999, G_19_99_TIMES = 2999, G_29_99_TIMES = 9999;
    public final static int REWARD_TIMES = 1;

}
