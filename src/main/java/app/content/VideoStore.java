/*
 * Empty interface that VideoRepository implements.
 */
package app.content;

public interface VideoStore {
}
