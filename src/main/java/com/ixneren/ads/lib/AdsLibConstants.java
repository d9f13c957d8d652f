/*
 * Declares an empty final class that holds no constants or members.
 */
package com.ixneren.ads.lib;

public final class AdsLibConstants {
}
