/*
 * Marker interface with no methods; the addon repository implements it.
 */
package app.addon.repo;

public interface AddOnSource {}
