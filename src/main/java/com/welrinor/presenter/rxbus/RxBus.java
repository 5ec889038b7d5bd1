/*
 * register scans a receiver once and stores its public one-argument @Subscribe methods, inherited
 * ones included, in registration order. post copies that table under the lock, then calls the
 * matching methods on the posting thread outside it.
 */
package com.welrinor.presenter.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: post hands an event straight to every @Subscribe method of the registered
 * receivers that takes its type.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Method>> receivers = new LinkedHashMap<>();

    public static RxBus get() {
        return instance;
    }

    public synchronized void register(Object receiver) {
        List<Method> methods = new ArrayList<>();
        for (Method method : receiver.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        // Registering the same receiver again replaces its method list instead of adding a second
        // entry.
        receivers.put(receiver, methods);
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void post(Object event) {
        Map<Object, List<Method>> current;
        synchronized (this) {
            // The copy lets a subscriber register or unregister during delivery without disturbing
            // this loop.
            current = new LinkedHashMap<>(receivers);
        }
        for (Map.Entry<Object, List<Method>> entry : current.entrySet()) {
            for (Method method : entry.getValue()) {
                // isInstance also matches supertypes, so a method that takes Object receives every
                // event.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // The subscriber's own exception is rethrown, and later receivers do not
                        // get the event.
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
