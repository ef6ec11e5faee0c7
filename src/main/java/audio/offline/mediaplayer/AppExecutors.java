/*
 * Holds one shared set of executors, built on the first getInstance call: a single-thread executor
 * for disk work that runs tasks one at a time in order, a three-thread pool for network work, and
 * one that posts to the main looper; the static helpers reach that shared instance.
 */
package audio.offline.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIO;
    private final Executor mainThread;
    private final Executor networkIO;
    /**
     * Volatile, so a thread that sees it non-null also sees the fully built executors.
     */
    private static volatile AppExecutors instance = null;

    private AppExecutors() {
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    private AppExecutors(Executor diskIO,
                         Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        getInstance().getMainThread().execute(runnable);
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first one in creates the instance.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public static void runOnNetwork(@NonNull Runnable runnable) {
        AppExecutors.getInstance().getNetworkIO().execute(runnable);
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Queues the runnable on the main thread's message queue, so it runs later even when
            // execute is called on the main thread.
            mainHandler.post(runnable);
        }
    }
}
