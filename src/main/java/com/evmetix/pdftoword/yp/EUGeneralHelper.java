package com.evmetix.pdftoword.yp;

/**
 * AdMob ad unit ids (AdMob's public test units).
 */
public class EUGeneralHelper {

    public static String ad_mob_banner_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
