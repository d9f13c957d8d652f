/*
 * Public static slot for a shared CrashReporter, null until something assigns it.
 */
package com.ixneren.common.android;

public final class CrashReporterHolder {
    public static CrashReporter instance;
}
