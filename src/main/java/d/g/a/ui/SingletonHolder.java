/*
 * Declares an enum with a single constant, INSTANCE, and no other members.
 */
package d.g.a.ui;

public enum SingletonHolder {

    INSTANCE
}
