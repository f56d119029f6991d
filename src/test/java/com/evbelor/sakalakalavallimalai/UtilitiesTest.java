/*
 * Checks time formatting and the whole-second conversions between position and progress.
 */
package com.evbelor.sakalakalavallimalai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {
    private final Utilities utils = new Utilities();

    @Test
    public void timerShowsHoursOnlyWhenNonzeroAndPadsSeconds() {
        assertEquals("1:05", utils.milliSecondsToTimer(65000));
        // Hours show only when nonzero: 3725000 ms is 1 h 2 min 5 s.
        assertEquals("1:2:05", utils.milliSecondsToTimer(3725000));
    }

    @Test
    public void percentageAndSeekPositionUseWholeSeconds() {
        // 30500 of 120900 ms counts as 30 of 120 s, which is 25%, and 25% of 120 s is 30000 ms.
        assertEquals(25, utils.getProgressPercentage(30500, 120900));
        assertEquals(30000, utils.progressToTimer(25, 120900));
    }
}
