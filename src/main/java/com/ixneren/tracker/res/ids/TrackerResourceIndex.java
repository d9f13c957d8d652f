/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.ixneren.tracker.res.ids;

public final class TrackerResourceIndex {
}
