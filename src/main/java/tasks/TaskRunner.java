/*
 * Logs a named start line, then runs the AsyncTask on the shared thread pool, so tasks run in
 * parallel rather than one after another. Like any AsyncTask, each task can be executed only once.
 */
package tasks;

import android.os.AsyncTask;

import com.lanviren.core.log.Logger;

import logging.Loggers;

public final class TaskRunner {
    private static final Logger LOG = Loggers.forClass(TaskRunner.class);

    private TaskRunner() {
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, String name, P... params) {
        LOG.info("Starting " + name);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
