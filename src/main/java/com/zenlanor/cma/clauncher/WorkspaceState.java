/*
 * The Workspace's modes; a Workspace starts in NORMAL, the only one.
 */
package com.zenlanor.cma.clauncher;

/**
 * The states of the Workspace.
 */
public enum WorkspaceState {
  NORMAL
}
