/*
 * Identity function that casts its argument, used as the value mapper so each setting entry maps
 * to itself.
 */
package addon.detail.rx;

import com.annimon.stream.function.Function;

public final class StatusCast<T, R> implements Function<T, R> {
    public static final StatusCast INSTANCE = new StatusCast();

    private StatusCast() {
    }

    @Override
    public final R apply(T var) {
        return (R) var;
    }
}
