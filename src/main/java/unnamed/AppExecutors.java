/*
 * Lazy singleton over a fixed pool; getInstance is synchronized, so concurrent first calls share
 * one pool.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one pool of background threads for list loads and downloads.
 */
public class AppExecutors {
    private static AppExecutors instance;

    /**
     * At most three tasks run at once; further ones wait in the pool's queue.
     */
    private final Executor backgroundExecutor = Executors.newFixedThreadPool(3);

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
