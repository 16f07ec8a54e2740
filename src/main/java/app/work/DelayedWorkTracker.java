/*
 * Holds the scheduler, a clock whose b field GreedyScheduler uses as an Android Handler, and a map
 * from work IDs to pending delayed runnables that GreedyScheduler fills and empties.
 */
package app.work;

import g2.c_2;

import java.util.HashMap;

import k1.m_2;

public final class DelayedWorkTracker {

    public static final int DEFAULT_VALUE = 0;

    public final GreedyScheduler scheduler;
    public final c_2 clock;
    public final HashMap runnables = new HashMap();

    static {
        m_2.b("DelayedWorkTracker");
    }

    public DelayedWorkTracker(GreedyScheduler scheduler, c_2 clock) {
        this.scheduler = scheduler;
        this.clock = clock;
    }
}
