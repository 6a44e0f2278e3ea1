package com.zenvovo.platform.android.event;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands SDK events to the registered receivers: each method annotated @Subscribe with the
 * published event name is called with the published arguments, private ones too. A receiver
 * registered twice is called once.
 */
public class ZenvovoEventPublisher {
	private static final String TAG = "ZenvovoEventPublisher";
	private static ZenvovoEventPublisher instance = null;

	private final Set<ZenvovoSDKEventReceiver> receivers = new CopyOnWriteArraySet<ZenvovoSDKEventReceiver>();

	public static ZenvovoEventPublisher getInstance() {
		if (instance == null)
			synchronized (ZenvovoEventPublisher.class) {
				if (instance == null)
					instance = new ZenvovoEventPublisher();
			}
		return instance;
	}

	public void register(ZenvovoSDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregister(ZenvovoSDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void publish(String event, Object... args) {
		for (ZenvovoSDKEventReceiver receiver : receivers) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || !subscribe.event().equals(event))
					continue;
				try {
					method.setAccessible(true);
					method.invoke(receiver, args);
				} catch (Exception e) {
					Log.e(TAG, "publish " + event + " to " + method.getName() + " failed: " + e);
				}
			}
		}
	}
}
