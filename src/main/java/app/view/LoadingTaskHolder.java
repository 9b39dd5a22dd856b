/*
 * Lets a holder keep, replace and cancel one pending Future load task.
 */
package app.view;

import java.util.concurrent.Future;

public interface LoadingTaskHolder {
  Future<?> getLoadingTask();
  void setLoadingTask(Future<?> loadingTask);
  void cancelLoadingTask();
}
