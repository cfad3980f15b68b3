/*
 * Pins the boundaries of the two formatters without fixing their exact text. Sizes of 0 and below
 * give the same string. The unit is picked by the largest power of 1024 the size reaches: 1023
 * stays in the first unit, 1024 moves to the next, and 1572864 (1.5 × 1024 × 1024) reaches the
 * third. Durations of an hour or more use the three-field format, and shorter ones the two-field
 * one.
 */
package com.app.sxx.videoplayer.helpers;

import static com.app.sxx.videoplayer.helpers.MediaUiHelper.formatDuration;
import static com.app.sxx.videoplayer.helpers.MediaUiHelper.formatSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import encoded.text.table.StringTable;

public class MediaUiHelperTest {

    @Test
    public void formatSizeTakesTheUnitOfTheHighestPowerOf1024() {
        assertEquals(StringTable.get(60), formatSize(0));
        assertEquals(StringTable.get(60), formatSize(-1));
        assertTrue(formatSize(1023).endsWith(StringTable.get(67) + StringTable.get(61)));
        assertTrue(formatSize(1024).endsWith(StringTable.get(67) + StringTable.get(62)));
        assertTrue(formatSize(1572864).endsWith(StringTable.get(67) + StringTable.get(63)));
    }

    @Test
    public void formatDurationShowsHoursFromOneHourOn() {
        // 3725500 ms is 1 h 2 min 5.5 s, and the half second is dropped.
        assertEquals(String.format(StringTable.get(68), 1, 2, 5), formatDuration(3725500));
        // 3599999 ms is one millisecond short of an hour, so the minutes-and-seconds format is
        // used.
        assertEquals(String.format(StringTable.get(69), 59, 59), formatDuration(3599999));
    }
}
