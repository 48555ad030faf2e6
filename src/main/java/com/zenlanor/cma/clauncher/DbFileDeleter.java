package com.zenlanor.cma.clauncher;

import java.io.File;

/**
 * Deletes a file, retrying a few times with a short pause between attempts.
 */
final class DbFileDeleter extends Thread {
  final LauncherProviderNew owner;
  final File file;

  DbFileDeleter(LauncherProviderNew owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  /**
   * Gives up after six failed attempts with a 200 ms sleep after each. An interrupt does not stop
   * the retries.
   */
  public final void run() {
    int i = 0;
    while (!this.file.delete()) {
      try {
        Thread.sleep(200L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      if (i >= 5) {
        return;
      }
      i++;
    }
  }
}
