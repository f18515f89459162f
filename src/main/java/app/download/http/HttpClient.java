package app.download.http;

/**
 * One HTTP exchange of a download; HttpClientImpl is the one kind.
 */
public interface HttpClient {
}
