/*
 * Checks the crash handling the app sets up when it starts. The default handler is swapped for a
 * collector before the app is built, so everything the app passes on lands in the forwarded list.
 * An uncaught exception on another thread must save the stats and forward one report. That
 * report's message names the device, OS, app version, type and message, and its stack holds the
 * exception's frames, then a marker and the frames of each cause, followed four causes deep. A
 * second crash must be passed on unchanged.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.raldeza.pyramid.storage.GameStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    /**
     * This handler is kept so that each test can put back the process-wide handler, which a later
     * test would otherwise inherit as the collector.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private final List<Throwable> forwarded = new ArrayList<>();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private AppDriver start() {
        // The collector must be in place before the app starts, since the app forwards to whatever
        // handler it finds.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.add(e));
        return new AppDriver();
    }

    private static void crash(Throwable e) throws InterruptedException {
        // The exception is thrown on a fresh thread so that the uncaught handler runs, and join
        // waits for it before the assertions. Only a RuntimeException can be passed, or the cast
        // itself throws.
        Thread t = new Thread(() -> { throw (RuntimeException) e; });
        t.start();
        t.join();
    }

    private static StackTraceElement frame(String cls) {
        return new StackTraceElement(cls, "run", "X.java", 1);
    }

    @Test
    public void aCrashSavesTheStatsAndForwardsOneReport() throws Exception {
        AppDriver app = start();
        // Stat 38 is raised to 7 before the crash, so reading storage afterwards shows whether the
        // handler saved it.
        app.game.getStats().addCount(38, 7);
        Exception cause = new IllegalStateException("deep");
        cause.setStackTrace(new StackTraceElement[] {frame("C1"), frame("C2")});
        RuntimeException ex = new RuntimeException("boom", cause);
        ex.setStackTrace(new StackTraceElement[] {frame("E1")});
        crash(ex);
        assertEquals(7, GameStorage.loadStats(RuntimeEnvironment.getApplication()).globalCounters[38]);
        assertEquals(1, forwarded.size());
        Throwable report = forwarded.get(0);
        assertEquals("UNEXPECTED ERROR: MODEL[" + Build.MANUFACTURER + "-" + Build.MODEL + "] OS_VERSION["
                + Build.VERSION.SDK_INT + "] APP_VERSION[4] TYPE[java.lang.RuntimeException] ERROR[boom]", report.getMessage());
        StackTraceElement[] trace = report.getStackTrace();
        // The trace is one own frame, then a Caused by marker carrying the cause's type and
        // message in its method name, then the cause's two frames: 1 + 1 + 2 = 4.
        assertEquals(4, trace.length);
        assertEquals("E1", trace[0].getClassName());
        assertEquals("Caused by", trace[1].getClassName());
        assertEquals("java.lang.IllegalStateException Error:deep", trace[1].getMethodName());
        assertEquals("C2", trace[3].getClassName());
    }

    @Test
    public void causesAreFollowedFourDeepAndOnlyTheFirstCrashIsReported() throws Exception {
        start();
        RuntimeException ex = new RuntimeException("e0");
        ex.setStackTrace(new StackTraceElement[0]);
        Throwable last = ex;
        // This builds a chain of six causes, each with a single frame.
        for (int i = 1; i <= 6; i++) {
            Throwable c = new Exception("e" + i);
            c.setStackTrace(new StackTraceElement[] {frame("F" + i)});
            last.initCause(c);
            last = c;
        }
        crash(ex);
        StackTraceElement[] trace = forwarded.get(0).getStackTrace();
        assertEquals(8, trace.length); // four causes: a marker and a frame each
        // Only e1 to e4 appear, while e5 and e6 are cut, so the last frame is F4.
        assertEquals("F4", trace[7].getClassName());
        // A second crash must reach the collector as the same object, not as a new report.
        RuntimeException second = new RuntimeException("again");
        crash(second);
        assertSame(second, forwarded.get(1));
        assertTrue(forwarded.size() == 2);
    }
}
