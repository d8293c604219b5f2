package videodownloader.downloader.video.model;

/**
 * One item of an Instagram carousel.
 */
public class Edge {
    private Node node;

    public Node getNode() {
        return node;
    }
}
