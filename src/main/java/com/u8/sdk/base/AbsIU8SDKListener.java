package com.u8.sdk.base;

/**
 * The SDK listener under its second name.
 */
public abstract class AbsIU8SDKListener extends AbsU8SDKListener {
}
