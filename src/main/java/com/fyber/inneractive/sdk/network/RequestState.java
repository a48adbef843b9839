/*
 * Stages of a request: created, queued, running, then done or failed.
 */
package com.fyber.inneractive.sdk.network;

public enum RequestState {
    CREATED, QUEUED, RUNNING, DONE, FAILED
}
