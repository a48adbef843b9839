package com.fyber.inneractive.sdk.network;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Works off the queue of network requests on one background thread, in the order they came.
 */
public class NetworkManager {

    public final BlockingQueue<NetworkRequest> queue = new LinkedBlockingQueue<>();

    public NetworkManager() {
        Thread worker = new Thread(this::work, "ia-network");
        worker.setDaemon(true);
        worker.start();
    }

    private void work() {
        try {
            while (true) {
                queue.take().execute();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
