/*
 * Feeds ISO 8601 duration strings to FormatUtils.parseDuration and compares the minutes and
 * seconds pair it returns.
 */
package d.g.a.ui;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video durations as the list shows and sorts them: minutes then seconds. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void hoursFoldIntoTheMinutesAndAnEmptyDurationIsZero() {
        assertEquals(new Pair<>(3, 7), FormatUtils.parseDuration("PT3M7S"));
        // One hour and 2 minutes give 60 + 2 = 62 minutes, and the 3 seconds stay apart.
        assertEquals(new Pair<>(62, 3), FormatUtils.parseDuration("PT1H2M3S"));
        assertEquals(new Pair<>(60, 0), FormatUtils.parseDuration("PT1H"));
        assertEquals(new Pair<>(0, 0), FormatUtils.parseDuration(""));
    }
}
