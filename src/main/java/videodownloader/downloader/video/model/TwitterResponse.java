package videodownloader.downloader.video.model;

import java.util.List;

/**
 * The Twitter API's reply: the tweet's media.
 */
public class TwitterResponse {
    private List<TwitterVideo> videos;

    public List<TwitterVideo> getVideos() {
        return videos;
    }
}
