package videodownloader.downloader.video.utils;

/**
 * Holder of Facebook ads; MainActivityNew keeps a field of this type and calls nothing on it.
 */
public class FbAds {
}
