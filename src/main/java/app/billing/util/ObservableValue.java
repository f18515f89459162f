/*
 * Holds a single value and notifies every observer on each setValue, even when the value is
 * unchanged.
 */
package app.billing.util;

import java.util.Observable;

public class ObservableValue<T> extends Observable {
    public T value;

    public void setValue(T value) {
        this.value = value;
        setChanged();
        notifyObservers(value);
    }
}
