package com.zenlanor.cma.clauncher;

import java.io.File;

/**
 * Deletes a file, retrying a few times with a short pause between attempts.
 */
final class FileDeleter extends Thread {
  final TaskHost owner;
  final File file;

  FileDeleter(TaskHost owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  /**
   * Gives up after six failed attempts, sleeping 200 ms after each failure. An interrupt is
   * printed and the retries go on.
   */
  public final void run() {
    int i = 0;
    while (!this.file.delete()) {
      try {
        Thread.sleep(200L);
      } catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }
      if (i >= 5)
        break;
      i++;
    }
  }
}
