package com.fyber.inneractive.sdk.request.impression;

/**
 * Hands the handler's own markup to the listener when there is no markup URL to fetch it from.
 */
public class MarkupFallbackTask implements Runnable {

    private final AdImpressionHandler handler;
    private final AdImpressionHandler.AdImpressionListener listener;

    public MarkupFallbackTask(AdImpressionHandler handler, AdImpressionHandler.AdImpressionListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onMarkup(handler.adMarkup);
    }
}
