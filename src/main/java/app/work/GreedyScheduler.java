/*
 * Sorts work items three ways: hand them straight to the processor, post them with a delay through
 * DelayedWorkTracker, or add them to the set watched by workConstraintsTracker. Methods a and b
 * first compute and cache the process check in allowed and go no further when it fails. The first
 * time they proceed, they register this object on processor.f. scheduledWork, guarded by lock, is
 * resubmitted in full to workConstraintsTracker each time it grows or shrinks.
 */
package app.work;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.j_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import k1.d_2;
import k1.m_2;

import l1.c_2;
import l1.p_2;
import l1.r_2;
import l1.y_2;

import t1.f_2;
import t1.h_2;
import t1.i_2;
import t1.k_2;
import t1.o_2;

import u1.n_2;

public final class GreedyScheduler implements p_2, p1.b_2, c_2 {

    public final Context context;
    public final y_2 processor;
    public final p1.c_2 workConstraintsTracker;
    public final DelayedWorkTracker delayedWorkTracker;

    /**
     * Ensures processor.f.a(this) runs at most once, on the first permitted call to a or b.
     */
    public boolean registered;
    /**
     * Work items currently given to workConstraintsTracker; every access in this class happens
     * under lock.
     */
    public final HashSet scheduledWork = new HashSet();
    public final k_2 workTracker = new k_2();
    public final Object lock;
    /**
     * Null until the first call to a or b. After that it caches the result of s2.a_2.j for the
     * current and the application process names.
     */
    public Boolean allowed;

    static {
        m_2.b("GreedyScheduler");
    }

    public GreedyScheduler(Context context, k1.b_2 configuration, h_2 trackers, y_2 processor) {
        this.context = context;
        this.processor = processor;
        this.workConstraintsTracker = new p1.c_2(trackers, this);
        // configuration.e supplies the clock whose b field serves as the Handler for delayed runs.
        this.delayedWorkTracker = new DelayedWorkTracker(this, configuration.e);
        this.lock = new Object();
    }

    @Override
    public final void a(String id) {
        // The check runs only once per scheduler; later calls reuse the cached Boolean.
        if (allowed == null) {
            y_2 processor = this.processor;
            k1.b_2 configuration = processor.b;
            int processFlag = n_2.a;
            Context ctx = context;
            s2.a_2.q(ctx, "context");
            s2.a_2.q(configuration, "configuration");

            String processName = u1.a_2.a.a();
            String applicationPackage = ctx.getApplicationInfo().processName;

            allowed = s2.a_2.j(processName, applicationPackage);
        }
        if (!allowed) m_2.a().getClass();
        else {
            if (!registered) {
                processor.f.a(this);
                registered = true;
            }
            m_2.a().getClass();
            DelayedWorkTracker delayedWorkTracker = this.delayedWorkTracker;
            if (delayedWorkTracker != null) {
                // remove returns null when nothing was delayed for id, and in that case
                // removeCallbacks is skipped.
                Runnable runnable = (Runnable) delayedWorkTracker.runnables.remove(id);
                if (runnable != null) ((Handler) delayedWorkTracker.clock.b).removeCallbacks(runnable);
            }
            // Every entry workTracker.c returns for id gets its own u1.p_2 queued on processor.d.
            List tokens = workTracker.c(id);
            for (Object token : tokens) {
                r_2 token1 = (r_2) token;
                processor.d.a(new u1.p_2(processor, token1, false));
            }
        }
    }

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final void b(o_2... workSpecs) {
        if (allowed == null) {
            y_2 processor = this.processor;
            k1.b_2 configuration = processor.b;
            int processFlag = n_2.a;
            Context ctx = context;
            s2.a_2.q(ctx, "context");
            s2.a_2.q(configuration, "configuration");

            String processName = u1.a_2.a.a();
            String applicationPackage = ctx.getApplicationInfo().processName;

            allowed = s2.a_2.j(processName, applicationPackage);
        }
        if (!allowed) m_2.a().getClass();
        else {
            if (!registered) {
                processor.f.a(this);
                registered = true;
            }
            HashSet constrainedWorkSpecs = new HashSet();
            HashSet constrainedWorkSpecIds = new HashSet();
            for (o_2 workSpec : workSpecs) {
                i_2 id = f_2.k(workSpec);
                // Skips any item whose ID workTracker.a accepts, so items already recorded there
                // are not handled again.
                if (workTracker.a(id)) continue;
                long nextRunTime = workSpec.a();
                long now = System.currentTimeMillis();
                // Only items whose b field equals 1 go further; the rest are dropped without any
                // scheduling.
                if (workSpec.b != 1) continue;
                // Future items are delayed instead. Any earlier runnable for the same ID is first
                // removed from both the map and the Handler, so rescheduling replaces the old
                // runnable rather than duplicating it.
                if (now < nextRunTime) {
                    DelayedWorkTracker delayedWorkTracker = this.delayedWorkTracker;
                    if (delayedWorkTracker != null) {
                        Runnable command = (Runnable) delayedWorkTracker.runnables.remove(workSpec.a);
                        g2.c_2 clock = delayedWorkTracker.clock;
                        if (command != null) ((Handler) clock.b).removeCallbacks(command);
                        j_2 runnable = new j_2(delayedWorkTracker, 10, workSpec);
                        delayedWorkTracker.runnables.put(workSpec.a, runnable);
                        long millis = System.currentTimeMillis();
                        // Recomputed from a fresh clock reading, so for a run time 5000 ms ahead
                        // the delay is 5000 ms or slightly less. Handler treats a negative delay
                        // as zero.
                        long delay = workSpec.a() - millis;
                        ((Handler) clock.b).postDelayed(runnable, delay);
                    }
                    continue;
                }
                // Items whose b() is false bypass constraint tracking and go straight to
                // processor.G with a new token from workTracker.f.
                if (!workSpec.b()) {
                    if (!workTracker.a(f_2.k(workSpec))) {
                        m_2 logger = m_2.a();
                        logger.getClass();
                        k_2 workTracker = this.workTracker;
                        workTracker.getClass();
                        r_2 token = workTracker.f(f_2.k(workSpec));
                        processor.G(token, null);
                    }
                    continue;
                }
                d_2 constraints = workSpec.j;
                // Items with constraints.c set, or with a non-empty constraints.h, are neither
                // tracked nor handed off; only the remaining items join the constrained set.
                if (constraints.c) {
                    m_2 logger = m_2.a();
                    workSpec.toString();
                    logger.getClass();
                } else if (!constraints.h.isEmpty()) {
                    m_2 logger = m_2.a();
                    workSpec.toString();
                    logger.getClass();
                } else {
                    constrainedWorkSpecs.add(workSpec);
                    constrainedWorkSpecIds.add(workSpec.a);
                }
            }
            // Holding the lock over both the add and the resubmission keeps c from changing the
            // set between the two steps.
            synchronized (lock) {
                if (!constrainedWorkSpecs.isEmpty()) {
                    TextUtils.join(",", constrainedWorkSpecIds);
                    m_2.a().getClass();
                    // HashSet ignores items already present, and the whole set, old and new items
                    // together, is passed on.
                    scheduledWork.addAll(constrainedWorkSpecs);
                    workConstraintsTracker.b(scheduledWork);
                }
            }
        }
    }

    @Override
    public final void c(i_2 id, boolean needsReschedule) {
        workTracker.d(id);
        synchronized (lock) {
            Iterator iterator = scheduledWork.iterator();
            while (iterator.hasNext()) {
                o_2 workSpec = (o_2) iterator.next();
                if (f_2.k(workSpec).equals(id)) {
                    m_2 logger = m_2.a();
                    Objects.toString(id);
                    logger.getClass();
                    scheduledWork.remove(workSpec);
                    workConstraintsTracker.b(scheduledWork);
                    break;
                }
            }
        }
    }

    @Override
    public final void e(List workSpecs) {
        Iterator iterator = workSpecs.iterator();
        while (iterator.hasNext()) {
            o_2 workSpec = (o_2) iterator.next();
            i_2 id = f_2.k(workSpec);
            if (workTracker.a(id)) continue;
            m_2 logger = m_2.a();
            id.toString();
            logger.getClass();
            r_2 token = workTracker.f(id);
            processor.G(token, null);
        }
    }

    @Override
    public final void f(ArrayList workSpecs) {
        Iterator iterator = workSpecs.iterator();
        while (iterator.hasNext()) {
            o_2 workSpec = (o_2) iterator.next();
            i_2 id = f_2.k(workSpec);
            m_2 logger = m_2.a();
            id.toString();
            logger.getClass();
            r_2 token = workTracker.d(id);
            if (token != null) processor.d.a(new u1.p_2(processor, token, false));
        }
    }
}
