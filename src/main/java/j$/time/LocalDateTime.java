package j$.time;

import j$.time.chrono.ChronoLocalDate;
import j$.time.chrono.ChronoLocalDateTime;
import j$.time.chrono.IsoChronology;
import j$.time.format.DateTimeFormatter;
import j$.time.temporal.ChronoField;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.TemporalField;
import j$.time.temporal.TemporalQuery;
import j$.time.temporal.ValueRange;

import java.io.Serializable;

/**
 * A date-time without a time-zone in the ISO-8601 calendar system,
 * such as {@code 2007-12-03T10:15:30}.
 * <p>
 * It is made of a date part and a time part and does not store a time-zone.
 */
public final class LocalDateTime
        implements j$.time.temporal.k_2, ChronoLocalDateTime, Serializable {

    public static final LocalDateTime c;

    public static final LocalDateTime d;

    static {
        // The min and max date-times are built from LocalDate and LocalTime constants. A null
        // constant fails here with the name of the missing part.
        LocalDate minDate = LocalDate.d;
        LocalTime minTime = LocalTime.e;
        if (minDate == null) throw new NullPointerException("date");
        if (minTime == null) throw new NullPointerException("time");
        c = new LocalDateTime(minDate, minTime);
        LocalDate maxDate = LocalDate.e;
        LocalTime maxTime = LocalTime.f;
        if (maxDate == null) throw new NullPointerException("date");
        if (maxTime == null) throw new NullPointerException("time");
        d = new LocalDateTime(maxDate, maxTime);
    }

    /**
     * The date part.
     */
    private final LocalDate a;
    /**
     * The time part.
     */
    private final LocalTime b;

    private LocalDateTime(LocalDate date, LocalTime time) {
        super();
        this.a = date;
        this.b = time;
    }

    /**
     * Obtains an instance of {@code LocalDateTime} using seconds from the
     * epoch of 1970-01-01T00:00:00Z.
     *
     * @param epochSecond  the number of seconds from the epoch of 1970-01-01T00:00:00Z
     * @param nanoOfSecond the nanosecond within the second, from 0 to 999,999,999
     * @param offset       the zone offset, not null
     * @return the local date-time, not null
     */
    public static LocalDateTime i(long epochSecond, int nanoOfSecond, ZoneOffset offset) {
        if (offset == null) throw new NullPointerException("offset");
        // Only the nanos are range-checked in this method. epochSecond is not checked here.
        ChronoField.NANO_OF_SECOND.checkValidValue((long) nanoOfSecond);
        // The offset is applied before splitting into days. floorDiv and floorMod keep secsOfDay
        // in 0..86,399 for negative values. For example, localSecond -1 gives day -1 and 86,399 s.
        long localSecond = epochSecond + offset.getTotalSeconds();
        long localEpochDay = Math.floorDiv(localSecond, 86400);
        int secsOfDay = (int) Math.floorMod(localSecond, 86400);
        LocalDate date = LocalDate.ofEpochDay(localEpochDay);
        // secsOfDay is widened before multiplying, because 86,399 × 1,000,000,000 exceeds the int
        // range.
        LocalTime time = LocalTime.ofNanoOfDay((long) secsOfDay * 1000000000L + (long) nanoOfSecond);
        return new LocalDateTime(date, time);
    }

    //-----------------------------------------------------------------------

    @Override
    public final ValueRange a(TemporalField field) {
        if (field instanceof ChronoField) {
            // Time-based fields are answered from the time part. All other ChronoFields are
            // answered from the date part.
            return ((ChronoField) field).isTimeBased() ? j$.time.temporal.j_2.c(b, field) : a.a(field);
        }
        return field.rangeRefinedBy(this);
    }
    // -----------------------------------------------------------------------

    @Override
    public final boolean b(TemporalField field) {
        if (field instanceof ChronoField) {
            // A ChronoField that is neither date-based nor time-based reports false.
            return ((ChronoField) field).isDateBased() || ((ChronoField) field).isTimeBased();
        }
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public final long c(TemporalField field) {
        if (field instanceof ChronoField) {
            // Uses the same split between the time part and the date part as a(field).
            return ((ChronoField) field).isTimeBased() ? b.c(field) : a.c(field);
        }
        return field.getFrom(this);
    }

    @Override
    public final int compareTo(Object obj) {
        // An argument that is not a ChronoLocalDateTime throws ClassCastException.
        return f((ChronoLocalDateTime) obj);
    }

    @Override
    public final Object d(TemporalQuery query) {
        // Some fixed queries are answered directly with the date part, the time part,
        // IsoChronology or NANOS. Three of them return null, and all others go to the query
        // object.
        if (query == j$.time.temporal.j_2.e()) {
            return a;
        }
        if (query == j$.time.temporal.j_2.j() || query == j$.time.temporal.j_2.i() || query == j$.time.temporal.j_2.g()) {
            return null;
        } else if (query == j$.time.temporal.j_2.f()) {
            return b;
        } else if (query == j$.time.temporal.j_2.d()) {
            return IsoChronology.INSTANCE;
        } else if (query == j$.time.temporal.j_2.h()) {
            return ChronoUnit.NANOS;
        }
        return query.queryFrom(this);
    }

    @Override
    public final int e(ChronoField field) {
        if (field instanceof ChronoField) {
            return ((ChronoField) field).isTimeBased() ? b.e(field) : a.e(field);
        }
        return j$.time.temporal.j_2.a(this, field);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LocalDateTime) {
            LocalDateTime other = (LocalDateTime) obj;
            return a.equals(other.a) && b.equals(other.b);
        }
        return false;
    }

    // -----------------------------------------------------------------------
    /**
     * Compares this {@code LocalDateTime} to another date-time, first by the
     * date part and then by the time part.
     *
     * @param other the other date-time to compare to, not null
     * @return the comparator value, negative if less, positive if greater
     * @throws NullPointerException if {@code other} is null
     */
    public final int f(ChronoLocalDateTime other) {
        if (other instanceof LocalDateTime) {
            LocalDateTime otherDateTime = (LocalDateTime) other;
            // The date decides first, and the time part breaks ties.
            int cmp = a.g(otherDateTime.a);
            return cmp == 0 ? b.f(otherDateTime.b) : cmp;
        }

        // Another kind of date-time is compared through its date part and its time part.
        int cmp = a.f(other.l());
        if (cmp == 0) {
            cmp = b.f(other.m());
            if (cmp == 0) {
                // both sides use the ISO chronology, so they compare equal
                cmp = 0;
            }
        }
        return cmp;
    }

    //-----------------------------------------------------------------------
    /**
     * Outputs this date-time as a {@code String}, the date part and the time part
     * joined by {@code 'T'}.
     *
     * @return a string representation of this date-time, not null
     */
    @Override
    public final String toString() {
        // For example, date 2007-12-03 and time 10:15:30 give "2007-12-03T10:15:30".
        return a.toString() + 'T' + b.toString();
    }

    //-----------------------------------------------------------------------
    /**
     * Outputs this date-time as a {@code String} using the formatter.
     * <p>
     * This date-time will be passed to the formatter to produce a string.
     *
     * @param formatter the formatter to use, not null
     * @return the formatted date-time string, not null
     */
    public String format(DateTimeFormatter formatter) {
        if (formatter == null) throw new NullPointerException("formatter");
        return formatter.format(this);
    }

    //-----------------------------------------------------------------------

    public final int g() {
        return b.i();
    }

    public final int h() {
        return a.l();
    }

    /**
     * Returns a hash code for this date-time.
     *
     * @return a suitable hash code
     */
    @Override
    public final int hashCode() {
        // equals compares the same two parts, so equal date-times always hash equally.
        return a.hashCode() ^ b.hashCode();
    }

    //-----------------------------------------------------------------------

    /**
     * Converts this date-time to the number of seconds from the epoch
     * of 1970-01-01T00:00:00Z.
     * <p>
     * This combines this local date-time and the specified offset to calculate the
     * epoch-second value, which is the number of elapsed seconds from 1970-01-01T00:00:00Z.
     * Instants on the time-line after the epoch are positive, earlier are negative.
     *
     * @param offset the offset to use for the conversion, not null
     * @return the number of seconds from the epoch of 1970-01-01T00:00:00Z
     */
    public final long j(ZoneOffset offset) {
        if (offset == null) throw new NullPointerException("offset");
        // Local seconds minus the offset seconds, the reverse of i. For example, epoch day 1 at
        // 01:00 with offset +3600 gives 86,400 + 3,600 − 3,600 = 86,400.
        long epochSec = ((LocalDate) l()).toEpochDay() * 86400L + m().toSecondOfDay();
        epochSec -= (long) offset.getTotalSeconds();
        return epochSec;
    }

    //-----------------------------------------------------------------------

    /**
     * Gets the date part of this date-time.
     *
     * @return the date part of this date-time, not null
     */
    public final LocalDate k() {
        return a;
    }

    /**
     * Gets the date part of this date-time as a {@code ChronoLocalDate}.
     *
     * @return the date part of this date-time, not null
     */
    public final ChronoLocalDate l() {
        // Returns the same object as k(), typed as ChronoLocalDate.
        return a;
    }

    /**
     * Gets the time part of this date-time.
     *
     * @return the time part of this date-time, not null
     */
    public final LocalTime m() {
        return b;
    }

}
