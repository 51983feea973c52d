/*
 * Provides one process-wide thread pool that callers reach through getInstance() and feed
 * Runnables or Callables. The pool keeps one more core thread than there are processors and queues
 * up to 100 waiting tasks. It grows toward 20 threads only once that queue is full. Tasks that
 * still do not fit make the submitting thread wait a second and try again, so callers may block
 * instead of losing work.
 */
package melnenix.Collector;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class QSThreadPool {
    private ExecutorService executor;

    // CONCURRENCY
    private volatile static QSThreadPool instance;

    private QSThreadPool() {
        int nThreads = Runtime.getRuntime().availableProcessors();
        // With 8 processors the core size is 9: the first 9 tasks start threads, the next 100
        // queue, and only then are threads 10 to 20 added.
        executor = buildExecutor(nThreads + 1);
    }

    public static QSThreadPool getInstance() {
        if (instance == null) {
            synchronized (QSThreadPool.class) {
                if (instance == null) {
                    instance = new QSThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(final Runnable runnable) {
        // submit() keeps any exception inside the returned Future, which this overload discards,
        // so a failing Runnable ends without a trace.
        executor.submit(runnable);
    }

    public <T> Future<T> execute(final Callable<T> callable) {
        return executor.submit(callable);
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    public void shutdown() {
        executor.shutdown();
    }

    private static ExecutorService buildExecutor(int nThreads) {
        int poolSize = 20;

        // Bounded queue; rejected tasks are retried after a short pause
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                nThreads,
                poolSize,
                5L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue(100));
        // Runs on the submitting thread, which blocks for one second and then resubmits. A second
        // rejection passes through this handler again; a shut down pool is thrown to the caller.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                if (threadPoolExecutor.isShutdown()) {
                    throw new RejectedExecutionException("Executor is shut down");
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                threadPoolExecutor.execute(runnable);
            }
        });
        // Core threads also stop after 5 idle seconds, so an idle pool can shrink to no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

}
