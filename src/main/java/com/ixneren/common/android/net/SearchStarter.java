/*
 * Runs on the main thread to create an ImageSearchTask, record it as the controller's current task
 * and start it on the thread pool with the URL array.
 */
package com.ixneren.common.android.net;

import com.ixneren.common.android.AsyncTask;

final class SearchStarter implements Runnable {
  final ImageSearchController controller;
  final String[] urls;
  
  SearchStarter(ImageSearchController controller, String[] urls) {
    this.controller = controller;
    this.urls = urls;
  }

  @Override
  public final void run() {
    controller.searchTask = new ImageSearchTask(controller);
    controller.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) urls);
  }
}
