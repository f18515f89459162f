package d.g.a.ui;

import androidx.core.util.Pair;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    public static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();

    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "G");
        SUFFIXES.put(1_000_000_000_000L, "T");
        SUFFIXES.put(1_000_000_000_000_000L, "P");
        SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Accepts the forms PTnHnMnS (each part optional) and the empty string, and returns minutes
     * then seconds; e.g. PT3M7S gives 3 and 7, PT45S gives 0 and 45, PT1H2M3S gives 62 and 3.
     */
    public static Pair<Integer,Integer> parseDuration(String durationStr) {
        try {
            Pattern minutesSecondsPattern = Pattern.compile("^PT(\\d+)M(\\d+)S$");
            Matcher minutesSecondsMatcher = minutesSecondsPattern.matcher(durationStr);
            if (minutesSecondsMatcher.matches()) {
                return new Pair<>(Integer.parseInt(minutesSecondsMatcher.group(1)),
                        Integer.parseInt(minutesSecondsMatcher.group(2)));
            }

            Pattern secondsPattern = Pattern.compile("^PT(\\d+)S$");
            Matcher secondsMatcher = secondsPattern.matcher(durationStr);
            if (secondsMatcher.matches()) {
                return new Pair<>(0, Integer.parseInt(secondsMatcher.group(1)));
            }

            Pattern minutesPattern = Pattern.compile("^PT(\\d+)M$");
            Matcher minutesMatcher = minutesPattern.matcher(durationStr);
            if (minutesMatcher.matches()) {
                return new Pair<>(Integer.parseInt(minutesMatcher.group(1)), 0);
            }
            // Hours fold into the minutes, and an empty duration reads as 0 and 0.
            Pattern hoursPattern = Pattern.compile("^(?:PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?$");
            Matcher hoursMatcher = hoursPattern.matcher(durationStr);
            if (hoursMatcher.matches()) {
                int hours = hoursMatcher.group(1) == null ? 0 : Integer.parseInt(hoursMatcher.group(1));
                int minutes = hoursMatcher.group(2) == null ? 0 : Integer.parseInt(hoursMatcher.group(2));
                int seconds = hoursMatcher.group(3) == null ? 0 : Integer.parseInt(hoursMatcher.group(3));
                return new Pair<>(hours * 60 + minutes, seconds);
            }
            // Any other shape lands here; the error is printed and rethrown, so callers must
            // handle it.
            throw new UnsupportedOperationException("Duration: " + durationStr);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest suffix not above the value; e.g. 1,234,567 takes M with
        // divisor 1,000,000.
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one extra digit: 1,234,567 / 100,000 is 12, shown as 1.2M; 15,000 gives 150, shown
        // as 15k.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 of a unit and only when it is not zero, so 1,000 prints
        // 1k, not 1.0k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
