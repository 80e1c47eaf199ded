/*
 * A single test walks em.at() through one sequence of samples, checking dd() at chosen points:
 * UNKNOWN after the first two calls, then GOOD, then EXCELLENT. A loop of identical samples must
 * then step the result down until it reaches POOR.
 */
package com.ss.android.socialbase.downloader.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * em is a process-wide singleton, so one test walks it from its first sample on.
 */
public class emTest {
    @Test
    public void qualityFollowsTheDecayingAverageOfValidSamples() {
        em meter = em.at();
        assertEquals(p.UNKNOWN, meter.dd());
        meter.at(1, 1000);          // 0.008, under 3: ignored
        meter.at(125000, 0);        // 0 ms: ignored
        assertEquals(p.UNKNOWN, meter.dd());

        meter.at(125000, 1000);     // 1000
        assertEquals(p.GOOD, meter.dd());
        meter.at(1250000, 1000);    // 10000, but the average only reaches 1450
        meter.at(1250000, 1000);    // 1877
        assertEquals(p.GOOD, meter.dd());
        meter.at(1250000, 1000);    // 2284
        assertEquals(p.EXCELLENT, meter.dd());

        List<p> seen = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Only changes are recorded, so seen lists each distinct dd() value in order. It must
            // end with four steps, the last POOR and one of them MODERATE.
            meter.at(6250, 1000);   // 50
            if (seen.isEmpty() || seen.get(seen.size() - 1) != meter.dd()) {
                seen.add(meter.dd());
            }
        }
        assertEquals(4, seen.size());
        assertEquals(p.POOR, seen.get(3));
        assertTrue(seen.contains(p.MODERATE));
    }
}
