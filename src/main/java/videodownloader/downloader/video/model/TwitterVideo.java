package videodownloader.downloader.video.model;

/**
 * One media entry of a tweet: its address and type ("image" or a video type).
 */
public class TwitterVideo {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
