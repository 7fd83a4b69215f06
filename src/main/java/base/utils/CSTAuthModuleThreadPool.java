package base.utils;

/**
 * The thread pool and main handler of tutils.
 */
public class CSTAuthModuleThreadPool extends com.syvero.tutils.ThreadPool {
}
