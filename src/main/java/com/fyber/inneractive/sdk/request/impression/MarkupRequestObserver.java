/*
 * Logs each state change of a handler's markup request at debug level, tagged with the handler's
 * identifier; it only observes and never changes the request.
 */
package com.fyber.inneractive.sdk.request.impression;

import android.util.Log;

import com.fyber.inneractive.sdk.network.NetworkRequest;
import com.fyber.inneractive.sdk.network.RequestState;

/**
 * Logs the progress of a handler's markup request.
 */
public class MarkupRequestObserver implements NetworkRequest.Observer {

    private final AdImpressionHandler handler;

    public MarkupRequestObserver(AdImpressionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStateChanged(NetworkRequest request, RequestState state) {
        Log.d("MarkupRequest", "markup of " + handler.getIdentifier() + ": " + state);
    }
}
