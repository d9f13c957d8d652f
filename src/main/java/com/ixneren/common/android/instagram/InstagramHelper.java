/*
 * Declares an empty package-private final class with no members.
 */
package com.ixneren.common.android.instagram;

final class InstagramHelper {
}
