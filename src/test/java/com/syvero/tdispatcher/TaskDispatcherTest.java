/*
 * Checks where TaskDispatcher runs work by recording the thread or looper each posted runnable
 * sees: the three background methods must avoid the main thread, and postMain must use the main
 * looper.
 */
package com.syvero.tdispatcher;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    /** Pool, worker-thread and IO-thread work runs off the main thread; postMain runs on it. */
    @Test
    public void runsWorkOffTheMainThread() throws Exception {
        // Synchronised because the three background calls may add from different threads at the
        // same time.
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
        // One count per background call, so the wait ends only when all three runnables have run.
        final CountDownLatch done = new CountDownLatch(3);
        Runnable record = new Runnable() {
            @Override
            public void run() {
                threads.add(Thread.currentThread());
                done.countDown();
            }
        };
        TaskDispatcher.exec(record);
        TaskDispatcher.postThread(record);
        TaskDispatcher.postIOThread(record);
        // Fails if the three runnables have not all finished within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (Thread thread : threads) {
            assertNotSame(Looper.getMainLooper().getThread(), thread);
        }

        // A one-element array lets the anonymous runnable write a result the test can read
        // afterwards.
        final Looper[] ranOn = new Looper[1];
        TaskDispatcher.postMain(new Runnable() {
            @Override
            public void run() {
                ranOn[0] = Looper.myLooper();
            }
        });
        // Main-looper posts run only when the looper is idled, so this must come before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn[0]);
    }
}
