/*
 * Applies one function to every list item on a short-lived thread pool and returns the results in
 * input order. The call blocks until every item is done, and the pool exists only for that one
 * call. The function may run on several threads at once.
 */
package com.syvero.toongine.utils.luban;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 并行地把列表逐项映射，结果保持原顺序
 */
public final class HFunc {

    private HFunc() {
    }

    public interface Func0<T, R> {
        R call(T item);
    }

    public static <T, R> List<R> mapParallel(List<T> items, final Func0<T, R> func) {
        // Uses one thread per item, capped at four and never fewer than one, so an empty list
        // still gets a valid pool. For example, 10 items run on 4 threads.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Math.min(items.size(), 4)));
        try {
            List<Future<R>> futures = new ArrayList<>();
            for (final T item : items) {
                futures.add(pool.submit(() -> func.call(item)));
            }
            List<R> results = new ArrayList<>();
            // get() waits in submission order, so each result lines up with its item whichever
            // task ends first. The first failed task ends the call with an IllegalStateException
            // wrapping its cause.
            for (Future<R> future : futures) {
                results.add(future.get());
            }
            return results;
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        } finally {
            // shutdown() lets tasks already submitted run to the end, then frees the threads.
            pool.shutdown();
        }
    }
}
