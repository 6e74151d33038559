package com.pelvivex.inputkey;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad networks, which are not had here: BannerAd, FullscreenAd, loadNativeAd and
 * destroyAds show and free nothing, so that every screen's ad calls run. The ad config's address
 * (jsonUrl, a setting that points at this machine) and the ad network it names are real.
 */
public class AdsUtils {
    public static String jsonUrl = "http://localhost:8080/ads.json";
    private static String adNetwork;

    public AdsUtils(Activity activity) {
    }

    public static String getAdNetwork() {
        return adNetwork;
    }

    public static void setAdNetwork(String network) {
        adNetwork = network;
    }

    public void BannerAd(RelativeLayout container, Activity activity) {
    }

    public void FullscreenAd(Activity activity) {
    }

    public static void loadNativeAd(Activity activity, LinearLayout container) {
    }

    public static void destroyAds(Activity activity) {
    }
}
