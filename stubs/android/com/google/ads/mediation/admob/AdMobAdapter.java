// Stand-in for the AdMob SDK's AdMobAdapter (an ad service, not rebuilt): the key of the "npa" extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
