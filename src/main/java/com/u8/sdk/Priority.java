/*
 * Two priority levels, declared lowest first, so enum comparison ranks HEIGHT_PRIORITY above
 * NORMAL_PRIORITY.
 */
package com.u8.sdk;

public enum Priority {
    NORMAL_PRIORITY, HEIGHT_PRIORITY
}
