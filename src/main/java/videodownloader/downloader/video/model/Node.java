package videodownloader.downloader.video.model;

import java.util.List;

/**
 * An Instagram post or carousel item: a video, or an image in several sizes.
 */
public class Node {
    private boolean is_video;
    private String video_url;
    private List<DisplayResource> display_resources;

    public boolean isIs_video() {
        return is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<DisplayResource> getDisplay_resources() {
        return display_resources;
    }
}
