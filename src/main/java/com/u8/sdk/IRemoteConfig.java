package com.u8.sdk;

/**
 * A source of online values that U8RemoteConfig asks first once it is registered.
 */
public interface IRemoteConfig {

    Object get(String key, Object defaultVal);
}
