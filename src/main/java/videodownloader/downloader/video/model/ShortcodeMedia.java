package videodownloader.downloader.video.model;

/**
 * An Instagram post; a carousel also has its items.
 */
public class ShortcodeMedia extends Node {
    private EdgeSidecarToChildren edge_sidecar_to_children;

    public EdgeSidecarToChildren getEdge_sidecar_to_children() {
        return edge_sidecar_to_children;
    }
}
