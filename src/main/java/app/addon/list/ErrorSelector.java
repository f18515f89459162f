package app.addon.list;

import io.reactivex.functions.BiFunction;

// Pairs an error with a retry signal and passes the error on
public final class ErrorSelector implements BiFunction {
    public static final ErrorSelector INSTANCE = new ErrorSelector();

    private ErrorSelector() {}

    @Override public Object apply(Object error, Object retry) {
        return (Throwable) error;
    }
}
