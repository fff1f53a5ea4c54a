/*
 * Stand-in for the gorden.rxbus2 library, written from this app's calls.
 */
package gorden.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event bus keyed by int codes. Registered objects receive sends through their {@link Subscribe} methods,
 * on the main looper after the sender's turn.
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    private static final Object[] NO_ARGS = new Object[0];

    /** Registered objects. Keys compare by equals, which is identity for activities and fragments. */
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Method>> methodCache = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    /** Registers the object's subscriber methods. Registering it again has no effect. */
    public void register(Object subscriber) {
        if (subscriber != null) {
            subscribers.putIfAbsent(subscriber, findMethods(subscriber.getClass()));
        }
    }

    public void unRegister(Object subscriber) {
        if (subscriber != null) {
            subscribers.remove(subscriber);
        }
    }

    /** Calls every registered method subscribed to code that takes no argument. */
    public void send(int code) {
        dispatch(code, false, null);
    }

    /** Calls every registered method subscribed to code, passing event to those that take an argument. */
    public void send(int code, Object event) {
        dispatch(code, true, event);
    }

    private void dispatch(int code, boolean hasEvent, Object event) {
        for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            for (Method method : entry.getValue()) {
                if (method.getAnnotation(Subscribe.class).code() != code) {
                    continue;
                }
                if (method.getParameterTypes().length == 0) {
                    deliver(entry.getKey(), method, NO_ARGS);
                } else if (hasEvent) {
                    deliver(entry.getKey(), method, new Object[] {event});
                }
            }
        }
    }

    /**
     * MAIN is the only mode: the call is posted to the main looper, as a main-thread scheduler
     * does, so it runs on a later turn even when sent from the main thread.
     */
    private void deliver(final Object target, final Method method, final Object[] args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skip targets unregistered while the call was queued.
                if (subscribers.containsKey(target)) {
                    invoke(target, method, args);
                }
            }
        });
    }

    private static void invoke(Object target, Method method, Object[] args) {
        try {
            method.invoke(target, args);
        } catch (IllegalArgumentException e) {
            // The sent object does not fit the parameter type: this method is not a receiver for it.
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /** Subscriber methods of the class and its superclasses; an overridden method is listed once. */
    private List<Method> findMethods(Class<?> type) {
        List<Method> cached = methodCache.get(type);
        if (cached != null) {
            return cached;
        }
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length <= 1
                        && seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        List<Method> result = Collections.unmodifiableList(methods);
        methodCache.put(type, result);
        return result;
    }
}
