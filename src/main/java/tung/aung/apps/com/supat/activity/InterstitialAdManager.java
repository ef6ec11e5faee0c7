/*
 * Holds one static, unsynchronized flag that AyahWordActivity sets true in onResume and false in
 * onPause.
 */
package tung.aung.apps.com.supat.activity;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt: it only holds the flag that the
 * screens set while they are shown; no ad is loaded or shown.
 */
public class InterstitialAdManager {

    public static boolean enabled;
}
