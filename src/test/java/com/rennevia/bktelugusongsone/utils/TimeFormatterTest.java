/*
 * 65000 ms is 1 min 5 s, giving "1:05"; 3725000 ms is 1 h 2 min 5 s, giving "1:2:05", with seconds
 * padded and minutes not.
 */
package com.rennevia.bktelugusongsone.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void formatsMinutesAndHours() {
        assertEquals("1:05", TimeFormatter.formatDuration(65000));
        assertEquals("1:2:05", TimeFormatter.formatDuration(3725000));
    }
}
