/*
 * An empty final class with no fields or methods, so it supplies no values.
 */
package com.ixneren.common;

public final class Defaults {
}
