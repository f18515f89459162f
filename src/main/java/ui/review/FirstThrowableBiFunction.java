/*
 * Zip combiner that keeps the error and ignores the paired item, shared as one stateless instance;
 * the review view model pairs errors with retry signals through it.
 */
package ui.review;

import io.reactivex.functions.BiFunction;

public final class FirstThrowableBiFunction implements BiFunction<Throwable, Object, Throwable> {

    public static final FirstThrowableBiFunction INSTANCE = new FirstThrowableBiFunction();

    private FirstThrowableBiFunction() {}

    @Override
    public Throwable apply(Throwable throwable, Object o) {
        return throwable;
    }
}
