package com.zenlanor.cma.clauncher;

/**
 * Holds a package operation code and the names of the affected packages.
 */
public final class PackageOpHolder {
  final LauncherModel model;
  String[] packageNames = null;
  /**
   * Operation 0 matches no case that PackageChangeTask handles.
   */
  int operation = 0;

  public PackageOpHolder(LauncherModel model) {
    this.model = model;
  }
}
