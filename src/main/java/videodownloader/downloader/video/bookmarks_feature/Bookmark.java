package videodownloader.downloader.video.bookmarks_feature;

/**
 * A saved page. The BOOKMARKS page lists it by its title.
 */
public class Bookmark {
    public String title;
    public String url;

    @Override
    public String toString() {
        return title;
    }
}
