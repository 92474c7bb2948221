/*
 * Lazily starts a ConfigLoader task for one ConfigRegistry on the given executor, and hands the
 * same task to every caller until that task fails.
 */
package app.cache;

import config.ConfigLoader;

import tasks.Task;
import tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class TaskCache {

    public static final Map<String, TaskCache> instances = new HashMap<>();
    public final ExecutorService executor;
    public final ConfigRegistry config;
    public Task<CachedConfig> task;

    public TaskCache(ExecutorService executor, ConfigRegistry config) {
        this.executor = executor;
        this.config = config;
        this.task = null;
    }

    /**
     * タスクを取得
     */
    public synchronized Task<CachedConfig> getTask() {
        // 未作成、または失敗して完了したタスクは作り直す
        if ((task == null) || (task.isComplete() && !task.isSuccessful())) {
            // Because getTask is synchronized, racing callers still create only one task; a task
            // that is still running is returned as is, even if it later fails.
            task = Tasks.call(executor, new ConfigLoader(config));
        }
        return task;
    }

}
