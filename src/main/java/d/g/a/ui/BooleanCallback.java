/*
 * Receives one Boolean result; being boxed, the value may also be null.
 */
package d.g.a.ui;

public interface BooleanCallback {
	void onResult(Boolean value);
}
