/*
 * Drives MyTListener through one target's life. TCreated runs the initializers, the scanners then
 * run on a timer at the lifecycle's period, and TDestroyed runs the cleaners and stops the timer.
 * The calls list records each step as text, and it is a CopyOnWriteArrayList because scanners
 * append to it from the timer thread while the test reads it.
 */
package com.dalvarel.itool.listener.T;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarel.itool.logs.TheLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MyTListenerTest {

    private final List<String> calls = new CopyOnWriteArrayList<String>();
    /**
     * Counts down once per scan, so a completed await proves the scanner ran at least twice.
     */
    private final CountDownLatch scanned = new CountDownLatch(2);

    private final MyLifeCycle<String> lifeCycle = new MyLifeCycle<String>() {
        public TheLogger loadLogger() {
            return null;
        }

        public void LoadInitializers(List<TInitializer<String>> initializers) {
            // This initializer is registered first and always throws, so an expected list of just
            // 'init target' shows a failing initializer neither stops the next one nor reaches the
            // caller.
            initializers.add(t -> {
                throw new IllegalStateException("broken initializer");
            });
            initializers.add(t -> calls.add("init " + t));
        }

        public void LoadScanner(List<TScanner<String>> scanners) {
            scanners.add(t -> {
                calls.add("scan " + t);
                scanned.countDown();
            });
        }

        public void LoadCleaners(List<TCleaner<String>> cleaners) {
            cleaners.add(t -> calls.add("clean " + t));
        }

        // A 100 ms period means the 400 ms pause after TDestroyed spans four periods in which a
        // running timer would have scanned again.
        public long getScannerPeriod() {
            return 100;
        }
    };

    @Test
    void runsInitializersScannersOnTheTimerAndCleaners() throws InterruptedException {
        MyTListener<String> listener = new MyTListener<String>(lifeCycle);
        listener.TCreated("target");
        assertEquals(List.of("init target"), calls);

        assertTrue(scanned.await(10, TimeUnit.SECONDS));
        assertEquals("scan target", calls.get(1));

        listener.TDestroyed("target");
        assertTrue(calls.contains("clean target"));
        int count = calls.size();
        Thread.sleep(400);
        assertEquals(count, calls.size(), "the timer stops on destroy");
    }
}
