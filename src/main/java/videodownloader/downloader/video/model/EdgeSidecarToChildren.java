package videodownloader.downloader.video.model;

import java.util.List;

/**
 * The items of an Instagram carousel.
 */
public class EdgeSidecarToChildren {
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
