/*
 * Runs app startup initializers named in a metadata bundle, through one process-wide instance.
 * discoverInitializers picks out keys whose value equals the androidx_startup string, loads them
 * as classes, keeps Initializer types, then calls initializeComponent for each. That method builds
 * dependencies first, depth-first, and caches each created result in mInitialized, so a class
 * reached twice is created only once.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.zenvino.bus.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import helper.BackHandlerHelper;

public final class StartupManager {
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance
     * published by another thread.
     */
    public static volatile StartupManager sInstance;
    public static final Object LOCK = new Object();
    public final Context mAppContext;
    public final HashSet<Class<?>> mDiscovered;
    public final HashMap<Class<?>, Object> mInitialized;

    public StartupManager(Context context) {
        // The application context is kept instead of the passed one, so the singleton holds no
        // activity or other short-lived context.
        this.mAppContext = context.getApplicationContext();
        this.mDiscovered = new HashSet<>();
        this.mInitialized = new HashMap<>();
    }

    public static StartupManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new StartupManager(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverInitializers(Bundle bundle) {
        // Metadata entries whose value equals this string name initializer classes
        String startupValue = this.mAppContext.getString(R.string.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                // Tracks classes whose creation has started but not finished, shared across this
                // whole pass.
                HashSet<Class<?>> initializing = new HashSet<>();
                for (String key : bundle.keySet()) {
                    if (startupValue.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator<Class<?>> it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    initializeComponent(it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                // A metadata key naming a class that cannot be loaded aborts discovery with
                // StartupException.
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class<?> cls, HashSet<Class<?>> set) {
        HashMap<Class<?>, Object> initialized = this.mInitialized;
        boolean tracing = BackHandlerHelper.isTracingEnabled();
        Object result;
        try {
            if (tracing) {
                BackHandlerHelper.beginTraceSection(cls.getSimpleName());
            }
            // Example: A lists B as a dependency and B lists A. Creating A adds A to the set,
            // creating B adds B, and B's dependency A is found in the set, so this throws; the
            // catch below wraps it in StartupException.
            if (set.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!initialized.containsKey(cls)) {
                set.add(cls);
                try {
                    // Needs an accessible no-argument constructor; any reflection failure is
                    // wrapped in StartupException below.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> next : (List<Class<?>>) dependencies) {
                            if (!initialized.containsKey(next)) {
                                initializeComponent(next, set);
                            }
                        }
                    }
                    // create runs only after every listed dependency is in mInitialized; the class
                    // then leaves the in-progress set before its result is cached.
                    result = initializer.create(this.mAppContext);
                    set.remove(cls);
                    initialized.put(cls, result);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                result = initialized.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

}
