package com.fyber.inneractive.sdk.request.impression;

import android.util.Log;

import com.fyber.inneractive.sdk.util.ThreadUtils;

/**
 * Hands the answer of a markup request, or its failure, to the listener on the main thread.
 */
public class MarkupResponseCallback {

    private final AdImpressionHandler handler;
    private final AdImpressionHandler.AdImpressionListener listener;

    public MarkupResponseCallback(AdImpressionHandler handler, AdImpressionHandler.AdImpressionListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onMarkup(final String markup) {
        ThreadUtils.mainHandler.post(() -> listener.onMarkup(markup));
    }

    public void onFailure(final Exception error) {
        Log.w("MarkupRequest", "markup request of " + handler.getIdentifier() + " failed", error);
        ThreadUtils.mainHandler.post(() -> listener.onMarkupFailure(error));
    }
}
