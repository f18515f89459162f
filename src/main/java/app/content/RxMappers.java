/*
 * Shared RxJava helpers for count queries: a list counts as empty when it has no first element or
 * that element is 0.
 */
package app.content;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class RxMappers {
  public static final Function<List<Integer>, Boolean> isEmptyOrZero = list -> (list.isEmpty() ? 0 : list.get(0)) == 0;
  public static final Predicate<Boolean> isTrue = newFetch -> newFetch;
}
