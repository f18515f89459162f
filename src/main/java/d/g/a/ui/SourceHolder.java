package d.g.a.ui;

/**
 * Holds one Source so it can be passed where d.f.c is expected.
 */
public final class SourceHolder implements d.f.c {

    public final Source source;

    public SourceHolder(Source source) {
        this.source = source;
    }
}
