package com.fyber.inneractive.sdk.network;

/**
 * A request for the network manager's queue. Its observer hears each change of state.
 */
public abstract class NetworkRequest {

    public interface Observer {
        void onStateChanged(NetworkRequest request, RequestState state);
    }

    public Observer observer;
    private RequestState state = RequestState.CREATED;

    public synchronized void setState(RequestState state) {
        this.state = state;
        notifyAll();
        if (observer != null) {
            observer.onStateChanged(this, state);
        }
    }

    /**
     * Sends the request and hands on its answer; throws when it fails.
     */
    protected abstract void send() throws Exception;

    /**
     * Hands on the failure of send.
     */
    protected abstract void fail(Exception error);

    /**
     * Run by the network manager's worker: waits until the request is marked QUEUED, then sends
     * it.
     */
    final void execute() throws InterruptedException {
        synchronized (this) {
            while (state == RequestState.CREATED) {
                wait();
            }
        }
        setState(RequestState.RUNNING);
        try {
            send();
            setState(RequestState.DONE);
        } catch (Exception e) {
            setState(RequestState.FAILED);
            fail(e);
        }
    }
}
