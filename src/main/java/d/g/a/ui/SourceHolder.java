package d.g.a.ui;

/**
 * Holds one Source so it can be passed where a download listener is expected.
 */
public final class SourceHolder implements app.download.DownloadListener {

    public final Source source;

    public SourceHolder(Source source) {
        this.source = source;
    }
}
