/*
 * Multipurpose controller whose four shared fields (owner, trackingCallback, state, enabled) mean
 * something different for each constructor. Its roles are custom-tab intent building,
 * spatial-audio capability checks, track-list building, disk-cache editing, per-slot activity
 * tracking, messaging auto-init lookup, a cached preference string and event logging through a
 * task chain. Each method casts the fields to the types its matching constructor stored. Calling a
 * method on an instance built by another constructor throws ClassCastException or works on null
 * fields. Within one role, state passes between calls only through these fields. For example,
 * build() may lazily put ActivityOptions into state, and get() caches the preference in
 * trackingCallback.
 */
package app.browser;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bus.EventBus;
import cache.CacheEntry;
import cache.DiskCache;
import callbacks.CallbackAdapter;
import checks.Checks;
import events.Subscriber;
import files.FileStore;
import handlers.EventHandler;
import intents.IntentBundle;
import listeners.ResultListener;
import logging.LogTask;
import media.AudioAttributesHolder;
import media.TrackFormat;
import metadata.BoundedStore;
import platform.AppInstance;
import session.TabSession;
import sources.Source;
import tabs.LocaleTags;
import tabs.OptionsFactory;
import tabs.OptionsHelper;
import tabs.SessionBinder;
import tasks.TaskResult;
import tasks.TaskSource;
import theme.SchemeBuilder;
import util.MediaUtil;

import com.google.android.gms.internal.ads.BG;
import com.google.android.gms.internal.ads.Bp;
import com.google.android.gms.internal.ads.Bu;
import com.google.android.gms.internal.ads.CG;
import com.google.android.gms.internal.ads.GG;
import com.google.android.gms.internal.ads.HG;
import com.google.android.gms.internal.ads.Hm;
import com.google.android.gms.internal.ads.Hu;
import com.google.android.gms.internal.ads.JG;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.Kn;
import com.google.android.gms.internal.ads.MG;
import com.google.android.gms.internal.ads.Ms;
import com.google.android.gms.internal.ads.Ql;
import com.google.android.gms.internal.ads.Ta_2;
import com.google.android.gms.internal.ads.Xu;
import com.google.android.gms.internal.ads.b3_2;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.e3_2;
import com.google.android.gms.internal.ads.o3_2;
import com.google.android.gms.internal.ads.oB;
import com.google.android.gms.internal.ads.pm;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionController implements JG {
    /**
     * log() reads this into every record. It starts at 1 and is volatile, so each thread sees the
     * latest value written.
     */
    public static volatile int sessionCounter = 1;
    /**
     * Holds the constructor's main object: an Intent, Spatializer, Context, CacheEntry, preference
     * key, counts array or EventBus/Subscriber, depending on the role.
     */
    public final Object owner;
    /**
     * Its type depends on the role: an executor for logging, a Handler, a cached String or
     * Boolean, a boolean array, or a SchemeBuilder.
     */
    public Object trackingCallback;
    /**
     * Its type depends on the role: a TaskResult chain, ActivityOptions, a DiskCache, a
     * change-code array, a listener or a preferences provider.
     */
    public Object state;
    /**
     * Means a different flag for each role: instant apps on, changes pending, initialization done,
     * preference loaded, logging on, or immersive audio available.
     */
    public boolean enabled;

    public SessionController(Context context, ExecutorService executor, TaskResult result, boolean enabled) {
        owner = context;
        trackingCallback = executor;
        state = result;
        this.enabled = enabled;
    }

    /**
     * Resets the output to identity and fills in a rotation about the Y axis taken from
     * elements 8 and 10 of the source matrix.
     */
    public static void computeRotationMatrix(float[] rotationMatrix, float[] sourceMatrix) {
        // The identity reset happens before any read of sourceMatrix, so passing the same array
        // for both arguments would wipe the inputs. Callers must pass distinct arrays.
        Matrix.setIdentityM(rotationMatrix, 0);
        float m10 = sourceMatrix[10];
        float m8 = sourceMatrix[8];
        // Example: source[8]=3 and source[10]=4 give a length of 5. The output then has
        // [0]=[10]=0.8, [2]=0.6 and [8]=-0.6, and every other element keeps its identity value.
        float length = (float) Math.sqrt(m8 * m8 + m10 * m10);
        float cosine = rotationMatrix[0] = sourceMatrix[10] / length;
        float sine = sourceMatrix[8];
        rotationMatrix[2] = sine / length;
        rotationMatrix[8] = -sine / length;
        rotationMatrix[10] = cosine;
    }

    /**
     * The submitted task is handed the TaskSource, and that source's result becomes state, which
     * every log() call continues from. enabled picks Hm with the context or Ql, and is kept so it
     * can gate log().
     */
    public static SessionController create(Context context, ExecutorService executor, boolean enabled) {
        TaskSource source = new TaskSource();
        if (enabled) {
            executor.execute(new Hm(context, 11, source));
        } else {
            executor.execute(new Ql(14, source));
        }
        return new SessionController(context, executor, source.result, enabled);
    }

    public void abort() throws IOException {
        // Valid only on an instance built from (DiskCache, CacheEntry). It hands this editor back
        // to the cache with false as the last argument, and lets any IOException from completeEdit
        // propagate.
        DiskCache.completeEdit((DiskCache) state, this, false);
    }

    public IntentBundle build() {
        Intent intent = (Intent) owner;
        boolean hasSession = intent.hasExtra("android.support.customtabs.extra.SESSION");
        Bundle emptyBundle = null;
        // The session key must exist even without a session, so a null binder is stored under it.
        // A binder already put there by the TabSession constructor is left alone.
        if (!hasSession) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }
        // Both intent-building constructors set enabled to true, so instant apps stay on unless
        // the field is changed later.
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", enabled);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int sdkVersion = Build.VERSION.SDK_INT;
        String languageTag = LocaleTags.getLanguageTag();
        // Accept-Language is added only when a language tag exists and the headers Bundle has no
        // entry of that name. Any existing headers Bundle is reused, so other headers survive and
        // a caller-supplied Accept-Language keeps its value.
        if (!TextUtils.isEmpty(languageTag)) {
            Bundle headers;
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers");
            } else {
                headers = new Bundle();
            }
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTag);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        // From API 34 on, ActivityOptions are created once into state and configured with false on
        // every build. Below 34, state is used as it is, and with no options the start bundle is
        // null.
        if (sdkVersion >= 34) {
            if (state == null) {
                state = OptionsFactory.create();
            }
            OptionsHelper.configure((ActivityOptions) state, false);
        }
        ActivityOptions options = (ActivityOptions) state;
        Bundle startBundle = options != null ? options.toBundle() : emptyBundle;
        return new IntentBundle(14, intent, startBundle, false);
    }

    public boolean canBeSpatialized(AudioAttributesHolder attributes, TrackFormat format) {
        // Channel counts are normalised before the mask lookup: eac3-joc with 16 becomes 12, iamf
        // with an unknown count (-1) becomes 6, and ac4 with 18 or 21 becomes 24. For example, ac4
        // at 21 channels is queried as 24.
        boolean isEac3Joc = Objects.equals(format.mimeType, "audio/eac3-joc");
        int channelCount = format.channelCount;
        if (isEac3Joc) {
            if (channelCount == 16) {
                channelCount = 12;
            }
        } else {
            String mimeType = format.mimeType;
            if (Objects.equals(mimeType, "audio/iamf")) {
                if (channelCount == -1) {
                    channelCount = 6;
                }
            } else if (Objects.equals(mimeType, "audio/ac4") && (channelCount == 18 || channelCount == 21)) {
                channelCount = 24;
            }
        }
        int channelMask = MediaUtil.getAudioChannelMask(channelCount);
        // A count with no known mask answers false without asking the Spatializer.
        if (channelMask == 0) {
            return false;
        }
        // Encoding 2 is AudioFormat.ENCODING_PCM_16BIT. A sample rate of -1 is left off the
        // builder rather than passed in.
        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
        int sampleRate = format.sampleRate;
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        // owner must be the Spatializer from the (Spatializer, kind) constructor.
        return ((Spatializer) owner).canBeSpatialized((AudioAttributes) attributes.getPlatformAttributes().audioAttributes, builder.build());
    }

    @Override
    public Xu d(int rendererIndex, Ta_2 group, int[] formatSupport) {
        MG parameters = (MG) owner;
        BG configuration = new BG(parameters);
        int rendererType = ((int[]) state)[rendererIndex];
        Ms.p(4, "initialCapacity");
        // The array starts with 4 slots. Whenever Bu.k returns a capacity above the current
        // length, it is replaced by a larger copy, and only the first size entries are handed to
        // Hu.u.
        Object[] tracks = new Object[4];
        int trackIndex = 0;
        int size = 0;
        while (trackIndex < group.a) {
            int support = formatSupport[trackIndex];
            GG selection = (GG) trackingCallback;
            boolean flag = enabled;
            CG track = new CG(rendererIndex, group, trackIndex, selection, support, flag, configuration);
            int length = tracks.length;
            int newSize = size + 1;
            int capacity = Bu.k(length, newSize);
            if (capacity > length) {
                tracks = Arrays.copyOf(tracks, capacity);
            }
            tracks[size] = track;
            trackIndex++;
            size = newSize;
        }
        return Hu.u(tracks, size);
    }

    public File getFile() {
        File file;
        // Every check, the flag update and mkdirs all run under the cache's lock. Only the entry's
        // current editor may ask for the file; anyone else gets IllegalStateException.
        synchronized ((DiskCache) state) {
            CacheEntry entry = (CacheEntry) owner;
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry that was not yet readable, slot 0 of the boolean array made in the
            // constructor is set to true. Readable entries have no such array, which is why this
            // check is needed.
            if (!entry.readable) {
                ((boolean[]) trackingCallback)[0] = true;
            }
            // Returns the dirty file, not the clean one. The cache directory is created first so
            // the caller can write straight away.
            file = entry.dirtyFiles[0];
            ((DiskCache) state).directory.mkdirs();
        }
        return file;
    }

    // Result per slot: 1 = became active, 2 = became inactive, 0 = unchanged.
    public int[] collectStateChanges() {
        // enabled works as a pending flag. While it is false nothing is computed and null is
        // returned, and each call that does compute clears it, so two calls in a row give null the
        // second time.
        synchronized (this) {
            if (enabled) {
                long[] counts = (long[]) owner;
                int index = 0;
                for (long count : counts) {
                    int next = index + 1;
                    int change = 1;
                    boolean active;
                    // A slot is active when its count is above zero. Example: counts {3, 0, 0}
                    // with previous {false, true, false} give {1, 2, 0}, and previous becomes
                    // {true, false, false}.
                    if (count > 0L) {
                        active = true;
                    } else {
                        active = false;
                    }
                    boolean[] states = (boolean[]) trackingCallback;
                    if (active != states[index]) {
                        int[] changes = (int[]) state;
                        if (!active) {
                            change = 2;
                        }
                        changes[index] = change;
                    } else {
                        ((int[]) state)[index] = 0;
                    }
                    states[index] = active;
                    index = next;
                }
                enabled = false;
                // A clone is returned because the same change array is reused on the next call.
                return (int[]) ((int[]) state).clone();
            }
        }
        return null;
    }

    /**
     * Runs once, with enabled marking it done. If neither the stored preference nor the manifest
     * gives a value, an EventHandler is subscribed on the bus's default executor.
     */
    public synchronized void initialize() {
        if (enabled) {
            return;
        }
        if ((trackingCallback = readAutoInitEnabled()) == null) {
            EventHandler handler = new EventHandler(7);
            EventBus bus = (EventBus) owner;
            bus.subscribe(bus.defaultExecutor, handler);
        }
        enabled = true;
    }

    /**
     * An explicit auto-init value wins; when there is none, the app instance's data-collection
     * setting decides. Calling initialize first guarantees the lookup has already happened.
     */
    public synchronized boolean isEnabled() {
        initialize();
        Boolean autoInit = (Boolean) trackingCallback;
        return autoInit != null ? autoInit.booleanValue() : ((FirebaseMessaging) state).a.isDataCollectionEnabled();
    }

    public Boolean readAutoInitEnabled() {
        AppInstance app = ((FirebaseMessaging) state).a;
        app.ensureActive();
        Context context = app.applicationContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        // Lookup order is the auto_init preference first, then the
        // firebase_messaging_auto_init_enabled manifest meta-data. A result of null means neither
        // one is set.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would not be
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {}
        // A missing package, PackageManager, ApplicationInfo or meta-data entry all end up here as
        // null.
        return null;
    }

    /**
     * The last constructor argument tags the value type: 1 for long here, 2 for String in
     * newStringAttribute and 0 for Boolean in newBooleanAttribute. This controller is passed in as
     * the first argument.
     */
    public com.google.android.gms.internal.measurement.X1_2 newLongAttribute(long defaultValue, String name) {
        Long value = defaultValue;
        Object ignored = com.google.android.gms.internal.measurement.X1_2.g;
        return new com.google.android.gms.internal.measurement.X1_2(this, name, value, 1);
    }

    public com.google.android.gms.internal.measurement.X1_2 newStringAttribute(String name, String defaultValue) {
        Object ignored = com.google.android.gms.internal.measurement.X1_2.g;
        return new com.google.android.gms.internal.measurement.X1_2(this, name, defaultValue, 2);
    }

    public com.google.android.gms.internal.measurement.X1_2 newBooleanAttribute(String name, boolean defaultValue) {
        Boolean value = defaultValue;
        Object ignored = com.google.android.gms.internal.measurement.X1_2.g;
        return new com.google.android.gms.internal.measurement.X1_2(this, name, value, 0);
    }

    /**
     * The first call reads the preference stored under the key in owner and caches it, with
     * enabled as the loaded flag. Later calls return the cache, so values written to the
     * preferences by other code are not seen. A missing key gives null.
     */
    public String get() {
        if (!enabled) {
            enabled = true;
            trackingCallback = ((PreferencesProvider) state).getPreferences().getString((String) owner, null);
        }
        return (String) trackingCallback;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. The
     * cache is updated as well, so get() returns the new value.
     */
    public void set(String value) {
        SharedPreferences.Editor editor = ((PreferencesProvider) state).getPreferences().edit();
        editor.putString((String) owner, value);
        editor.apply();
        trackingCallback = value;
    }

    /**
     * Registers at most once, and only while both state and trackingCallback are still null. The
     * HG listener is kept in state and the Handler for the given looper in trackingCallback. The
     * listener is added with an e3_2 wrapping that handler as its executor.
     */
    public void ensureListenerRegistered(MG parameters, Looper looper) {
        if (state == null && trackingCallback == null) {
            state = new HG(parameters);
            Handler handler = new Handler(looper);
            trackingCallback = handler;
            ((Spatializer) owner).addOnSpatializerStateChangedListener(new e3_2(handler, 2), (HG) state);
        }
    }

    /**
     * Both shortcuts pass a null message and source; logEvent also passes no exception.
     */
    public void logException(int code, long value, Exception exception) {
        log(code, value, exception, null, null);
    }

    public void logEvent(long value, int code) {
        log(code, value, null, null, null);
    }

    /**
     * Same check as canBeSpatialized for a different format type, with two differences: ac4 counts
     * are not remapped, and the mask comes from Kn.m. The eac3-joc and iamf remappings are the
     * same.
     */
    public boolean isSpatializable(com.google.android.gms.internal.ads.p_2 format, pm attributes) {
        boolean isEac3Joc = Objects.equals(format.m, "audio/eac3-joc");
        int channelCount = format.B;
        if (isEac3Joc && channelCount == 16) {
            channelCount = 12;
        } else if (Objects.equals(format.m, "audio/iamf") && channelCount == -1) {
            channelCount = 6;
        }
        int channelMask = Kn.m(channelCount);
        if (channelMask == 0) {
            return false;
        }
        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
        int sampleRate = format.C;
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        return ((Spatializer) owner).canBeSpatialized((AudioAttributes) attributes.a().F, builder.build());
    }

    public TaskResult log(int code, long value, Exception exception, String message, String source) {
        // With logging off, no record is built and Bp is chained onto the task result instead,
        // still on the executor held in trackingCallback.
        if (!enabled) {
            return ((TaskResult) state).continueWith((ExecutorService) trackingCallback, new Bp(10, (byte) 0));
        }
        Context context = (Context) owner;
        // Every field write is preceded by builder.d(), and new fields should keep that pairing.
        // The package name, the value and the current sessionCounter are always set.
        oB builder = K3_2.y();
        String packageName = context.getPackageName();
        builder.d();
        K3_2.z((K3_2) builder.F, packageName);
        builder.d();
        K3_2.D((K3_2) builder.F, value);
        int counter = sessionCounter;
        builder.d();
        K3_2.F((K3_2) builder.F, counter);
        // A non-null exception adds its full printed stack trace and its class name. source and
        // message are added only when they are non-null.
        if (exception != null) {
            StringWriter writer = new StringWriter();
            exception.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            builder.d();
            K3_2.E((K3_2) builder.F, stackTrace);
            String name = exception.getClass().getName();
            builder.d();
            K3_2.C((K3_2) builder.F, name);
        }
        if (source != null) {
            builder.d();
            K3_2.A((K3_2) builder.F, source);
        }
        if (message != null) {
            builder.d();
            K3_2.B((K3_2) builder.F, message);
        }
        // The record and the code go to a LogTask. The returned TaskResult comes from continueWith
        // on the result stored by create().
        return ((TaskResult) state).continueWith((ExecutorService) trackingCallback, new LogTask(builder, code, 11));
    }

    /**
     * Only the callback is kept, in state; the other fields stay null or false.
     */
    public SessionController(o3_2 callback) {
        enabled = false;
        owner = null;
        trackingCallback = null;
        state = callback;
    }

    /**
     * Setup for d(): parameters in owner, the GG in trackingCallback and renderer types in state.
     */
    public SessionController(MG parameters, GG selection, boolean enabled, int[] rendererTypes) {
        owner = parameters;
        trackingCallback = selection;
        this.enabled = enabled;
        state = rendererTypes;
    }

    public SessionController(Object owner, b3_2 callback) {
        enabled = false;
        this.owner = owner;
        trackingCallback = callback;
        state = null;
    }

    /**
     * Both branches store the spatializer and set enabled when its immersive audio level is not 0,
     * that is, not SPATIALIZER_IMMERSIVE_LEVEL_NONE.
     */
    public SessionController(Spatializer spatializer, int kind) {
        switch (kind) {
            case 11:
                owner = spatializer;
                enabled = spatializer.getImmersiveAudioLevel() != 0;
                return;
            default:
                owner = spatializer;
                enabled = spatializer.getImmersiveAudioLevel() != 0;
                return;
        }
    }

    /**
     * The key must be non-empty. It is stored in owner and used by get() and set().
     */
    public SessionController(PreferencesProvider provider, String key) {
        state = provider;
        Checks.requireNotEmpty(key);
        owner = key;
    }

    public SessionController(Uri uri, String prefix, String namespace, boolean flag, boolean otherFlag) {
        state = uri;
        owner = prefix;
        trackingCallback = namespace;
        enabled = flag;
    }

    /**
     * Kind 10 sets up the same VIEW intent as the TabSession constructor with no session. Kind 14
     * sets up two 16-float arrays, the size of a 4x4 Matrix. Any other kind sets up a lock object
     * and two empty lists.
     */
    public SessionController(int kind, boolean flag) {
        switch (kind) {
            case 10:
                owner = new Intent("android.intent.action.VIEW");
                trackingCallback = new SchemeBuilder(5);
                enabled = true;
                return;
            case 14:
                owner = new float[16];
                trackingCallback = new float[16];
                state = new bn(1);
                return;
            default:
                owner = new Object();
                trackingCallback = new ArrayList<>();
                state = new ArrayList<>();
                enabled = true;
                return;
        }
    }

    public SessionController(Source source, ResultListener listener) {
        // The CallbackAdapter is given this controller, so it can reach the source and listener
        // stored next.
        state = new CallbackAdapter(4, this);
        trackingCallback = source;
        owner = listener;
    }

    /**
     * large picks a BoundedStore of 8192 instead of 1024 and is also kept in enabled. The store
     * sits in an AtomicMarkableReference marked false, next to an empty AtomicReference.
     */
    public SessionController(FileStore store, boolean large) {
        state = store;
        trackingCallback = new AtomicReference<>(null);
        enabled = large;
        BoundedStore boundedStore = new BoundedStore(large ? 8192 : 1024);
        owner = new AtomicMarkableReference<>(boundedStore, false);
    }

    /**
     * Three parallel arrays of one length for collectStateChanges: the counts, the last known
     * activity per slot, and the reused change codes. enabled starts as false, so collection
     * returns null until it is set.
     */
    public SessionController(int size) {
        owner = new long[size];
        trackingCallback = new boolean[size];
        state = new int[size];
    }

    /**
     * With a session, the intent is tied to the session's package and carries its binder under the
     * session key, which build() then keeps. With null, the intent names no package.
     */
    public SessionController(TabSession session) {
        owner = new Intent("android.intent.action.VIEW");
        trackingCallback = new SchemeBuilder(5);
        enabled = true;
        if (session != null) {
            ((Intent) owner).setPackage(((ComponentName) session.componentName).getPackageName());
            SessionBinder binder = (SessionBinder) session.binder;
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", binder);
            ((Intent) owner).putExtras(bundle);
        }
    }

    public SessionController(FirebaseMessaging messaging, Subscriber subscriber) {
        state = messaging;
        owner = subscriber;
    }

    /**
     * The per-value flags array, sized by the cache's valueCount, exists only for entries that are
     * not yet readable. getFile() relies on this.
     */
    public SessionController(DiskCache cache, CacheEntry entry) {
        state = cache;
        owner = entry;
        trackingCallback = entry.readable ? null : new boolean[cache.valueCount];
    }
}
