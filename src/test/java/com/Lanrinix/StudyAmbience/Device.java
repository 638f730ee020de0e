/*
 * Supplies the platform behaviour the tests need beyond Robolectric's defaults. Two shadows are
 * provided: one forwards media-session controller calls to the session callback, and one starts a
 * chained MediaPlayer when its predecessor completes. Static helpers launch the manifest's
 * launcher activity and drive myPlayService through the app's start and stop requests. The single
 * ServiceController in running is the shared state: runStartedServices updates it and list mirrors
 * it into ActivityManager's running-services list. setUp must therefore run before each test so an
 * earlier test's service is forgotten.
 */
package com.Lanrinix.StudyAmbience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Bundle;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSessionManager;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's part that Robolectric, the app's host here, leaves undone: media info for every
 * MediaPlayer data source, starting the player chained to one that completes, running a service
 * that the app starts or stops, listing it among the running services, and the media session service that hands controller calls to the session. The start command and the tests share it; the app's own code stays as it is.
 */
public final class Device {
    /**
     * The one playback service being run for the app, or null when none is; the app's start and
     * stop requests act on this single controller.
     */
    private static ServiceController<myPlayService> running;

    /**
     * The device's media session service, which Robolectric leaves out (robolectric.properties
     * names this shadow): a controller's transport
     * calls and media buttons reach the session's callback.
     */
    @Implements(MediaSessionManager.class)
    public static class SessionService extends ShadowMediaSessionManager {
        /**
         * Returns a session proxy whose getController yields a controller proxy; each supported
         * controller method is turned into the matching call on the session's CallbackStub.
         */
        @Implementation
        protected ISession createSession(MediaSession.CallbackStub callback, String tag, Bundle info) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // Every forwarded call passes the app's package name with pid and uid 0 as the caller.
            ISessionController controller = proxy(ISessionController.class, (method, args) -> {
                switch (method) {
                    case "play": callback.onPlay(pkg, 0, 0); break;
                    case "pause": callback.onPause(pkg, 0, 0); break;
                    case "stop": callback.onStop(pkg, 0, 0); break;
                    case "next": callback.onNext(pkg, 0, 0); break;
                    case "previous": callback.onPrevious(pkg, 0, 0); break;
                    case "sendMediaButton":
                        // The second argument of sendMediaButton is the KeyEvent; it is wrapped in
                        // an ACTION_MEDIA_BUTTON intent for the callback, and true is returned so
                        // the controller reports the button as sent.
                        callback.onMediaButton(pkg, 0, 0, new Intent(Intent.ACTION_MEDIA_BUTTON)
                                .putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]), 0, null);
                        return true;
                }
                // Any other controller method returns null, which proxy turns into the primitive
                // default where the return type needs one.
                return null;
            });
            return proxy(ISession.class, (method, args) -> method.equals("getController") ? controller : null);
        }

        /**
         * Gives the lambdas each call as a method name plus arguments, and lets them throw checked
         * exceptions.
         */
        interface Call {
            Object run(String method, Object[] args) throws Exception;
        }

        /**
         * Builds a dynamic proxy of an AIDL interface that is also reachable as a Binder. asBinder
         * returns a fresh Binder with the proxy attached as its local interface, so code that
         * converts the binder back through queryLocalInterface gets the same object.
         */
        private static <T> T proxy(Class<T> type, Call call) {
            Binder binder = new Binder();
            T t = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
                Object result = m.getName().equals("asBinder") ? binder : call.run(m.getName(), args);
                Class<?> r = m.getReturnType();
                // A null result for a primitive return type would fail on unboxing, so it becomes
                // that type's default, read from a new one-element array: 0 for int, false for
                // boolean. Null passes through for void and object return types.
                return result != null || !r.isPrimitive() || r == void.class ? result : Array.get(Array.newInstance(r, 1), 0);
            }));
            binder.attachInterface((android.os.IInterface) t, type.getName());
            return t;
        }
    }

    /**
     * The device's player chaining, which Robolectric leaves out (robolectric.properties names this
     * shadow): when a player completes, the player handed on with setNextMediaPlayer starts.
     */
    @Implements(MediaPlayer.class)
    public static class ChainedPlayer extends ShadowMediaPlayer {
        /**
         * The player given to setNextMediaPlayer; null until one is set.
         */
        private MediaPlayer next;

        /**
         * Only records the next player for invokeCompletionListener to start.
         */
        @Implementation
        protected void setNextMediaPlayer(MediaPlayer next) {
            this.next = next;
        }

        @Override
        public void invokeCompletionListener() {
            // The next player starts before the completion listener runs, so when LoopPlayer's
            // listener promotes nextPlayer, that player is already playing. A player in the ERROR
            // state hands nothing on.
            if (next != null && getState() != State.ERROR) {
                next.start();
            }
            super.invokeCompletionListener();
        }
    }

    private Device() {
    }

    /** Call before each run: every media source plays for ten minutes. */
    public static void setUp() {
        // Every data source reports a duration of 600000 ms, ten minutes, with a preparation delay
        // of 0, so creating and preparing a player works for any resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Forgets a controller left by an earlier test; list then publishes an empty
        // running-services list.
        running = null;
        list();
    }

    /** Starts the launcher activity of the manifest, as the device's home screen does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity through the package manager, so launch follows whatever the
        // manifest declares as its launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> activity = (Class<T>) Class.forName(launcher.getComponent().getClassName());
        // setup takes the activity through create, start, post-create and resume and makes it
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(activity, launcher).setup();
        // Services started or stopped while the activity was being created are applied here, so
        // service() already reflects what launching did.
        runStartedServices();
        return controller;
    }

    /** Stops the services that the app stopped and runs the ones it started since the last call. */
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Stop requests are drained first; any number of them destroys at most the one running
        // service, and a stop with nothing running is simply consumed.
        while (app.getNextStoppedService() != null) {
            if (running != null) {
                running.destroy();
                running = null;
            }
        }
        Intent intent;
        // Start requests are replayed in order. The first one creates the service, and every
        // request, including the first, gets its own startCommand with flags 0 and start id 1.
        while ((intent = app.getNextStartedService()) != null) {
            if (running == null) {
                running = Robolectric.buildService(myPlayService.class, intent).create();
            }
            running.withIntent(intent).startCommand(0, 1);
        }
        // Refreshes the running-services list so activity code that checks running services sees
        // the new state.
        list();
    }

    /** The running playback service, or null. */
    public static myPlayService service() {
        return running == null ? null : running.get();
    }

    private static void list() {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running != null) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, myPlayService.class);
            services.add(info);
        }
        // ActivityManager's shadow then reports exactly this list: empty, or holding only
        // myPlayService's component.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }
}
