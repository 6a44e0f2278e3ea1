package com.zenvovo.platform.android.event;

/**
 * Base of the receivers registered with ZenvovoEventPublisher; their @Subscribe methods get the
 * events.
 */
public abstract class ZenvovoSDKEventReceiver {
}
