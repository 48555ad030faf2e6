/*
 * Static check that compares the package name with the launcher's own; className is accepted but
 * never changes the answer.
 */
package com.zenlanor.cma;

/**
 * Packages the launcher leaves out of its app list: the launcher itself.
 */
public final class PackageFilter {
  private PackageFilter() {
  }

  /**
   * A null className asks about the whole package.
   */
  public static boolean isIgnored(String packageName, String className) {
    return "com.zenlanor.cma".equals(packageName);
  }
}
