package com.fyber.inneractive.sdk.identity;

import java.util.UUID;

public final class DeviceIdGenerator {

    private DeviceIdGenerator() {
    }

    /**
     * A new random id for a device whose Android ID cannot be read.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
