/*
 * Empty interface that SuggestionRepository implements; VideoRepository casts it back to that
 * class.
 */
package app.content;

public interface SuggestionStore {
}
