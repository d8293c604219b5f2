package videodownloader.downloader.video.model;

/**
 * One size of an Instagram image.
 */
public class DisplayResource {
    private String src;

    public String getSrc() {
        return src;
    }
}
