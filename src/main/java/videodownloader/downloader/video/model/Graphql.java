package videodownloader.downloader.video.model;

/**
 * The `graphql` object of Instagram's reply.
 */
public class Graphql {
    private ShortcodeMedia shortcode_media;

    public ShortcodeMedia getShortcode_media() {
        return shortcode_media;
    }
}
