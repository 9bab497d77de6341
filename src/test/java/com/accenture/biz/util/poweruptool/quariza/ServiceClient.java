package com.accenture.biz.util.poweruptool.quariza;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A client app's side of MainService: Robolectric builds and binds the service, the client
 * hand-shakes, calls functions by name and collects the events that the service posts.
 */
public final class ServiceClient {

    public final List<EventInfo> events = new CopyOnWriteArrayList<>();
    public final ExternalServiceStub stub;
    private final ServiceController<MainService> mController;

    private ServiceClient() {
        mController = Robolectric.buildService(MainService.class).create();
        stub = (ExternalServiceStub) mController.get().onBind(new Intent());
        stub.setOnEventListener(events::add);
        stub.handshake();
    }

    /** Binds MainService and hand-shakes. */
    public static ServiceClient bind() {
        return new ServiceClient();
    }

    public Object call(String name, Object... args) {
        return stub.invoke(name, args);
    }

    /**
     * Makes a call that waits for the scanner on another thread, while the main looper runs and
     * the clock moves, then waits for the events that it posted.
     */
    public Object callBlocking(String name, Object... args) throws Exception {
        FutureTask<Object> task = new FutureTask<>(() -> stub.invoke(name, args));
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(1);
        }
        settle();
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The message of the error that the call gives. */
    public String error(String name, Object... args) {
        try {
            stub.invoke(name, args);
        } catch (RuntimeException e) {
            return e.getMessage();
        }
        fail(name + " gave no error");
        return null;
    }

    /** Delivers pending broadcasts, then lets the stub's worker thread post its events. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(stub.getWorkerThreadLooper()).idle();
    }

    /** Unbinds, which disposes the stub and its function sets. */
    public void close() {
        mController.unbind().destroy();
    }

    public static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
