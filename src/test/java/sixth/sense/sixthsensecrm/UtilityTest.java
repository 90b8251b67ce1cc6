/*
 * Checks Utility's twelve-hour formatting, its comparison of a meeting time with now in two time
 * layouts, that successive getcurrenttime values differ, and how an empty number is read.
 */
package sixth.sense.sixthsensecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * One day in milliseconds; the L suffix makes the product long, though 86,400,000 would fit an
     * int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Gives now plus offset as a yyyy-MM-dd date, a space and the time in timePattern; a whole day
     * either way keeps the result far from the present, so the comparison cannot change while the
     * test runs.
     */
    private static String meeting(long offset, String timePattern) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset)) + " "
                + new SimpleDateFormat(timePattern).format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void convertTimeGivesTwelveHourTime() {
        assertEquals("02:05 PM", Utility.convertTime("14:05"));
    }

    @Test
    public void meetingIsAheadUntilItsTimePasses() {
        assertTrue(Utility.compareCurrentTimeymdhms(meeting(DAY, "hh:mm a")));
        assertFalse(Utility.compareCurrentTimeymdhms(meeting(-DAY, "hh:mm a")));
    }

    @Test
    public void meetingTimeReadsWithoutTheSpaceBeforeAmPm() {
        assertTrue(Utility.compareCurrentTimeymdhms(meeting(DAY, "hh:mma")));
    }

    @Test
    public void currentTimeNeverRepeats() {
        assertNotEquals(Utility.getcurrenttime(), Utility.getcurrenttime());
    }

    @Test
    public void emptyNumberReadsAsZero() {
        assertEquals(0, Utility.getDouble(""), 0);
    }
}
