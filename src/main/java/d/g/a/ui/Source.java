/*
 * Declares an empty interface that implementers satisfy without writing any methods.
 */
package d.g.a.ui;

public interface Source {
}
