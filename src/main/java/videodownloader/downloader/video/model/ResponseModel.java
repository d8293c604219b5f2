/*
 * Top of Instagram's reply; only its graphql object is mapped, reached through getGraphql.
 */
package videodownloader.downloader.video.model;

/**
 * Instagram's `?__a=1` reply.
 */
public class ResponseModel {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }
}
