/*
 * Empty marker interface, implemented in this code by ApiHolder.
 */
package app.network.api;

public interface ApiTag {
}
