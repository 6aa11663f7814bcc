/*
 * Holds a single compile-time debug switch, fixed at false.
 */
package com.gallabex.client;

public final class DebugFlags {
     public static final boolean DEBUG = false;
}
