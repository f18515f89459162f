package app.download;

/**
 * Settings for ComponentRegistry.initialize.
 */
public class DownloaderConfig {
    /** Saves each download's progress, so a broken download resumes where it stopped. */
    public final boolean databaseEnabled;

    private DownloaderConfig(Builder builder) {
        this.databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public DownloaderConfig build() {
            return new DownloaderConfig(this);
        }
    }
}
