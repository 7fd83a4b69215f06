package base.utils;

/**
 * The thread pool of tutils, under the name the receiver uses.
 */
public class ThreadPool extends com.syvero.tutils.ThreadPool {
}
