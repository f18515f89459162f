/*
 * Empty interface that CoinRepository implements.
 */
package app.content;

public interface CoinStore {
}
