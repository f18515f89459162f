package app.download;

/**
 * Where a request's bytes go; the requests here carry none and write to their path and name.
 */
public interface Destination {
}
