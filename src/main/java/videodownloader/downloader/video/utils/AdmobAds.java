package videodownloader.downloader.video.utils;

/**
 * Holder of AdMob ads; MainActivityNew keeps a field of this type and calls nothing on it.
 */
public class AdmobAds {
}
