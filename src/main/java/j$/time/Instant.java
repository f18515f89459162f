package j$.time;

import j$.time.format.DateTimeFormatter;
import j$.time.temporal.ChronoField;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.TemporalField;
import j$.time.temporal.TemporalQuery;
import j$.time.temporal.UnsupportedTemporalTypeException;
import j$.time.temporal.ValueRange;

import java.io.Serializable;

/**
 * An instantaneous point on the time-line.
 * <p>
 * The class stores a {@code long} representing epoch-seconds and an
 * {@code int} representing nanosecond-of-second.
 * The epoch-seconds are measured from the standard Java epoch of {@code 1970-01-01T00:00:00Z}
 * where instants after the epoch have positive values, and earlier instants have negative values.
 */
public final class Instant
        implements j$.time.temporal.k_2, Comparable<Instant>, Serializable {

    /**
     * Constant for the 1970-01-01T00:00:00Z epoch instant.
     */
    public static final Instant c = new Instant(0, 0);

    /**
     * The number of seconds from the epoch of 1970-01-01T00:00:00Z.
     */
    private final long a;
    /**
     * The number of nanoseconds, later along the time-line, from the seconds field.
     */
    private final int b;

    static {
        // the minimum and maximum supported instants are built but not kept
        k(-31557014167219200L, 0L);
        k(31556889864403199L, 999999999L);
    }

    /**
     * Obtains an instance of {@code Instant} from seconds from the
     * epoch of 1970-01-01T00:00:00Z and a nanosecond-of-second.
     *
     * @param epochSecond the number of seconds from 1970-01-01T00:00:00Z
     * @param nanoOfSecond the nanoseconds within the second
     * @return an instant, not null
     * @throws DateTimeException if the instant exceeds the maximum or minimum instant
     */
    private static Instant g(long epochSecond, int nanoOfSecond) {
        // nanoOfSecond is widened to long, so the OR is zero only when both values are zero. That
        // case reuses the constant c instead of creating a new object.
        if ((epochSecond | nanoOfSecond) == 0) {
            return c;
        }
        // Only the seconds are bounds-checked. Both callers pass nanos already reduced to
        // 0..999,999,999.
        if (epochSecond < -31557014167219200L || epochSecond > 31556889864403199L) {
            throw new DateTimeException("Instant exceeds minimum or maximum instant");
        }
        return new Instant(epochSecond, nanoOfSecond);
    }

    /**
     * Obtains an instance of {@code Instant} using milliseconds from the
     * epoch of 1970-01-01T00:00:00Z.
     * <p>
     * The seconds and nanoseconds are extracted from the specified milliseconds.
     *
     * @param epochMilli the number of milliseconds from 1970-01-01T00:00:00Z
     * @return an instant, not null
     * @throws DateTimeException if the instant exceeds the maximum or minimum instant
     */
    public static Instant j(long epochMilli) {
        // floorDiv and floorMod keep the remainder non-negative before the epoch. For example, -1
        // ms gives -1 s and 999 ms, which becomes 999,000,000 ns.
        long secs = Math.floorDiv(epochMilli, 1000);
        int mos = (int) Math.floorMod(epochMilli, 1000);
        return g(secs, mos * 1000000);
    }

    /**
     * Obtains an instance of {@code Instant} from epoch seconds and a nanosecond
     * adjustment that may carry over into the seconds.
     */
    public static Instant k(long seconds, long nanoAdjustment) {
        // Moves whole seconds out of the adjustment. For example, (10, -1) gives 9 s and
        // 999,999,999 ns. addExact throws ArithmeticException if the seconds overflow a long.
        long secs = Math.addExact(seconds, Math.floorDiv(nanoAdjustment, 1000000000L));
        int nos = (int) Math.floorMod(nanoAdjustment, 1000000000);
        return g(secs, nos);
    }

    @Override
    public final ValueRange a(TemporalField field) {
        return j$.time.temporal.j_2.c(this, field);
    }

    public OffsetDateTime atOffset(ZoneOffset offset) {
        return OffsetDateTime.ofInstant(this, offset);
    }


    //-----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code Instant} using seconds from the
     * epoch of 1970-01-01T00:00:00Z and nanosecond fraction of second.
     *
     * @param seconds the number of seconds from 1970-01-01T00:00:00Z
     * @param nanos   the nanoseconds within the second
     */
    private Instant(long seconds, int nanos) {
        super();
        this.a = seconds;
        this.b = nanos;
    }

    //-----------------------------------------------------------------------
    @Override
    public final boolean b(TemporalField field) {
        // Among ChronoFields, only the epoch-second field and the three sub-second fields are
        // supported. Other field types decide for themselves, and a null field is unsupported.
        if (field instanceof ChronoField) {
            return field == ChronoField.INSTANT_SECONDS ||
                    field == ChronoField.NANO_OF_SECOND ||
                    field == ChronoField.MICRO_OF_SECOND ||
                    field == ChronoField.MILLI_OF_SECOND;
        }
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public final long c(TemporalField field) {
        if (field instanceof ChronoField) {
            switch ((ChronoField) field) {
                case NANO_OF_SECOND:
                    return b;
                case MICRO_OF_SECOND:
                    // Sub-second values are truncated. For example, 123,456,789 ns gives 123,456
                    // micros and 123 millis.
                    return b / 1000;
                case MILLI_OF_SECOND:
                    return b / 1000000;
                case INSTANT_SECONDS:
                    return a;
            }
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        // Fields that are not ChronoFields compute their own value.
        return field.getFrom(this);
    }

    // -----------------------------------------------------------------------
    @Override
    public final Object d(TemporalQuery query) {
        // A fixed set of queries is answered directly, and any other query is handed to the query
        // object.
        if (query == j$.time.temporal.j_2.h()) {
            return ChronoUnit.NANOS;
        }
        if (query == j$.time.temporal.j_2.d() || query == j$.time.temporal.j_2.j() ||
                query == j$.time.temporal.j_2.i() || query == j$.time.temporal.j_2.g() ||
                query == j$.time.temporal.j_2.e() || query == j$.time.temporal.j_2.f()) {
            return null;
        }
        return query.queryFrom(this);
    }

    @Override
    public final int e(ChronoField field) {
        if (field instanceof ChronoField) {
            switch (field) {
                case NANO_OF_SECOND:
                    return b;
                case MICRO_OF_SECOND:
                    return b / 1000;
                case MILLI_OF_SECOND:
                    return b / 1000000;
                case INSTANT_SECONDS:
                    ChronoField.INSTANT_SECONDS.checkValidIntValue(a);
            }
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        return a(field).checkValidIntValue(c(field), field);
    }
    //-----------------------------------------------------------------------

    /**
     * Checks if this instant is equal to the specified instant.
     * <p>
     * The comparison is based on the time-line position of the instants.
     *
     * @param otherInstant the other instant, null returns false
     * @return true if the other instant is equal to this one
     */
    @Override
    public final boolean equals(Object otherInstant) {
        if (this == otherInstant) {
            return true;
        }
        if (otherInstant instanceof Instant) {
            Instant other = (Instant) otherInstant;
            // Both fields must match, which keeps equals consistent with compareTo.
            return this.a == other.a &&
                    this.b == other.b;
        }
        return false;
    }

    //-----------------------------------------------------------------------

    /**
     * Compares this instant with the specified instant.
     * <p>
     * The comparison is based on the time-line position of the instants.
     * It is "consistent with equals", as defined by {@link Comparable}.
     *
     * @param otherInstant the other instant, not null
     * @return the comparator value, negative if less, positive if greater
     * @throws NullPointerException if otherInstant is null
     */
    @Override
    public final int compareTo(Instant otherInstant) {
        // Seconds decide first. The nano difference cannot overflow, because both nano values lie
        // in 0..999,999,999.
        int cmp = Long.compare(a, otherInstant.a);
        if (cmp != 0) {
            return cmp;
        }
        return b - otherInstant.b;
    }

    /**
     * Returns a hash code for this instant.
     *
     * @return a suitable hash code
     */
    @Override
    public final int hashCode() {
        // Folds the high and low halves of the seconds together, then adds the nanos scaled by 51.
        return ((int) (a ^ (a >>> 32))) + 51 * b;
    }

    //-----------------------------------------------------------------------

    /**
     * Outputs this instant as a string.
     *
     * @return a string representation of this instant, not null
     */
    @Override
    public final String toString() {
        return DateTimeFormatter.ISO_INSTANT.format(this);
    }

    /**
     * Gets the number of seconds from the Java epoch of 1970-01-01T00:00:00Z.
     * <p>
     * The nanosecond part is returned by {@link #i()}.
     *
     * @return the seconds from the epoch of 1970-01-01T00:00:00Z
     */
    public final long h() {
        return a;
    }

    //-----------------------------------------------------------------------

    /**
     * Gets the number of nanoseconds, later along the time-line, from the start
     * of the second returned by {@link #h()}.
     *
     * @return the nanoseconds within the second
     */
    public final int i() {
        return b;
    }
}
