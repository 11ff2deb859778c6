/*
 * Two lowercase constants, so name() gives "installed" or "removed".
 */
package com.welnetec.clearpro.entity;

// What happened to a package: posted with AppInfoEvent by the package receiver.
public enum GuardCMD {
    installed, removed
}
