/*
 * Stand-in for the service protocol library's ExternalServiceStub (the library itself can't be had
 * here). The service side: a function store, a worker thread and event posting. The client side,
 * for a client in the same process: hand-shake, call a function by name, receive posted events.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.content.Context;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.OptionalInt;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;

/**
 * The binder that a service hands to its bound client.
 */
public class ExternalServiceStub extends Binder implements Disposable {

    /**
     * Builds a stub for one binding.
     */
    public static class Builder {
        private String mServiceName = "";
        private OnHandshakingListener mListener;

        public Builder(Context context) {
        }

        public Builder setServiceName(String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setOnHandshakingListener(OnHandshakingListener listener) {
            mListener = listener;
            return this;
        }

        public ExternalServiceStub build() {
            return new ExternalServiceStub(mServiceName, mListener);
        }
    }

    /**
     * The function sets whose {@link Invocable} methods clients may call.
     */
    public static class FunctionStore {
        private final List<Disposable> mSets = new CopyOnWriteArrayList<>();

        public FunctionStore add(Disposable functions) {
            mSets.add(functions);
            return this;
        }
    }

    private final OnHandshakingListener mHandshakingListener;
    private final FunctionStore mFunctionStore = new FunctionStore();
    private final HandlerThread mWorkerThread;
    private volatile Consumer<EventInfo> mEventListener;

    private ExternalServiceStub(String serviceName, OnHandshakingListener listener) {
        attachInterface(null, serviceName);
        mHandshakingListener = listener;
        mWorkerThread = new HandlerThread(serviceName);
        mWorkerThread.start();
    }

    public FunctionStore getFunctionStore() {
        return mFunctionStore;
    }

    public Looper getWorkerThreadLooper() {
        return mWorkerThread.getLooper();
    }

    /** Hands the event to the bound client, on the calling thread. */
    public void postEvent(EventInfo event) {
        Consumer<EventInfo> listener = mEventListener;
        if (listener != null) {
            listener.accept(event);
        }
    }

    /** Disposes every registered function set and ends the worker thread. */
    @Override
    public void dispose() {
        for (Disposable functions : mFunctionStore.mSets) {
            functions.dispose();
        }
        mFunctionStore.mSets.clear();
        mWorkerThread.quitSafely();
    }

    // ---- client side ----

    /** The client's hand-shake: the service then registers its function sets. */
    public void handshake() {
        if (mHandshakingListener != null) {
            mHandshakingListener.onHandshaking();
        }
    }

    /** Receives the events that the service posts. */
    public void setOnEventListener(Consumer<EventInfo> listener) {
        mEventListener = listener;
    }

    /**
     * Calls a registered function by name, on the calling thread. Trailing arguments marked
     * {@link OptionalInt} may be left out. A RuntimeException that the function throws reaches the
     * caller as it is, message included.
     *
     * @return the function's result, or null for a void function
     */
    public Object invoke(String function, Object... args) {
        for (Disposable functions : mFunctionStore.mSets) {
            for (Method method : functions.getClass().getMethods()) {
                if (method.getName().equals(function) && method.isAnnotationPresent(Invocable.class)
                        && args.length <= method.getParameterCount()) {
                    return call(functions, method, args);
                }
            }
        }
        throw new IllegalArgumentException("no function " + function + " taking " + args.length + " arguments");
    }

    private static Object call(Object target, Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (i < args.length) {
                values[i] = convert(args[i], types[i]);
                continue;
            }
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof OptionalInt) {
                    values[i] = ((OptionalInt) annotation).value();
                }
            }
            if (values[i] == null) {
                throw new IllegalArgumentException(method.getName() + " needs argument " + (i + 1));
            }
        }
        try {
            return method.invoke(target, values);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause().getMessage(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Object arg, Class<?> type) {
        if (type == String.class) {
            return String.valueOf(arg);
        }
        if (type == int.class && arg instanceof Number) {
            return ((Number) arg).intValue();
        }
        if (type == boolean.class && arg instanceof Boolean) {
            return arg;
        }
        throw new IllegalArgumentException(arg + " is not a " + type.getSimpleName());
    }
}
