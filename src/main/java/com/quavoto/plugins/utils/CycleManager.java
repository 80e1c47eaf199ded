package com.quavoto.plugins.utils;

import com.quavoto.plugins.interfaces.ActivityCycleAdapt;
import com.quavoto.plugins.interfaces.ApplicationCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle hooks that channels and ad modules register from their constructors, run in the order
 * they were added.
 */
public class CycleManager {
    /**
     * Never emptied and not deduplicated: a cycle added twice runs twice.
     */
    private static final List<ApplicationCycle> applicationCycles = new ArrayList<>();
    private static final List<ActivityCycleAdapt> activityCycles = new ArrayList<>();

    public static void addApplicationCycle(ApplicationCycle cycle) {
        applicationCycles.add(cycle);
    }

    public static List<ApplicationCycle> getApplicationCycles() {
        return applicationCycles;
    }

    public static void addActivityCycle(ActivityCycleAdapt cycle) {
        activityCycles.add(cycle);
    }

    /**
     * The live list: adding a cycle while it is being iterated throws
     * ConcurrentModificationException.
     */
    public static List<ActivityCycleAdapt> getActivityCycles() {
        return activityCycles;
    }
}
