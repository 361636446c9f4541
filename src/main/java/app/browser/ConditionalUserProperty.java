/*
 * Immutable Parcelable record of a named value with its app id, trigger, expiry, session and
 * device settings, written to a Parcel as numbered fields. There are two constructors. The first
 * checks appId, turns an empty origin into null and always leaves extraParams null. The second
 * copies every argument unchanged, extraParams included. writeToParcel emits each field under a
 * fixed numeric id between a begin and an end call, so the code that rebuilds the object through
 * CREATOR has to use the same ids.
 */
package app.browser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import checks.Checks;
import parcelable.ParcelableBase;
import parcelio.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class ConditionalUserProperty extends ParcelableBase {
    /**
     * The public static CREATOR field that the Android Parcelable contract requires for rebuilding
     * instances from a parcel.
     */
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator(10);
    public final String appId;
    public final String origin;
    public final String name;
    public final long timeToLive;
    public final String value;
    public final long createdAt;
    public final long triggerTimeout;
    public final String eventName;
    public final boolean active;
    public final boolean expired;
    public final String expiredEventName;
    public final long expiryTime;
    public final int priority;
    public final boolean enabledFlag;
    public final boolean measurementEnabled;
    public final String triggerEventName;
    /**
     * Boxed so that it can be unset: when it is null, writeToParcel leaves field id 21 out of the
     * parcel rather than writing false.
     */
    public final Boolean consentFlag;
    public final long triggerAt;
    /**
     * A raw List; the second constructor accepts only an ArrayList here.
     */
    public final List events;
    /**
     * Always null when the first constructor builds the object, because that constructor takes no
     * parameter for it.
     */
    public final String extraParams;
    public final String userId;
    public final String contextId;
    public final String tag;
    public final boolean bundleEnabled;
    public final long sessionStart;
    public final int sessionCount;
    public final String locale;
    public final int sequence;
    public final long lastEventTime;
    public final String region;
    public final String deviceModel;
    public final long installTime;
    public final int version;

    /**
     * Parameter order differs from the second constructor: timeToLive is fourth here but tenth
     * there, and this one has no extraParams. Positional calls must therefore match the overload
     * they pick.
     */
    public ConditionalUserProperty(String appId, String origin, String name, long timeToLive, String value, long createdAt, long triggerTimeout, String eventName, boolean active, boolean expired, String expiredEventName, long expiryTime, int priority, boolean enabledFlag, boolean measurementEnabled, String triggerEventName, Boolean consentFlag, long triggerAt, List events, String userId, String contextId, String tag, boolean bundleEnabled, long sessionStart, int sessionCount, String locale, int sequence, long lastEventTime, String region, String deviceModel, long installTime, int version) {
        // appId is passed to Checks.requireNotEmpty before any field is assigned.
        Checks.requireNotEmpty(appId);
        this.appId = appId;
        // The reversed test means "not empty", so an empty or null origin is stored as null. For
        // example, "" becomes null and "web" stays "web".
        this.origin = true != TextUtils.isEmpty(origin) ? origin : null;
        this.name = name;
        this.timeToLive = timeToLive;
        this.value = value;
        this.createdAt = createdAt;
        this.triggerTimeout = triggerTimeout;
        this.eventName = eventName;
        this.active = active;
        this.expired = expired;
        this.expiredEventName = expiredEventName;
        this.expiryTime = expiryTime;
        this.priority = priority;
        this.enabledFlag = enabledFlag;
        this.measurementEnabled = measurementEnabled;
        this.triggerEventName = triggerEventName;
        this.consentFlag = consentFlag;
        this.triggerAt = triggerAt;
        this.events = events;
        this.extraParams = null;
        this.userId = userId;
        this.contextId = contextId;
        this.tag = tag;
        this.bundleEnabled = bundleEnabled;
        this.sessionStart = sessionStart;
        this.sessionCount = sessionCount;
        this.locale = locale;
        this.sequence = sequence;
        this.lastEventTime = lastEventTime;
        this.region = region;
        this.deviceModel = deviceModel;
        this.installTime = installTime;
        this.version = version;
    }

    /**
     * Stores every argument as given, with no appId check and no origin normalisation, so an empty
     * origin stays empty here.
     */
    public ConditionalUserProperty(String appId, String origin, String name, String value, long createdAt, long triggerTimeout, String eventName, boolean active, boolean expired, long timeToLive, String expiredEventName, long expiryTime, int priority, boolean enabledFlag, boolean measurementEnabled, String triggerEventName, Boolean consentFlag, long triggerAt, ArrayList events, String extraParams, String userId, String contextId, String tag, boolean bundleEnabled, long sessionStart, int sessionCount, String locale, int sequence, long lastEventTime, String region, String deviceModel, long installTime, int version) {
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.timeToLive = timeToLive;
        this.value = value;
        this.createdAt = createdAt;
        this.triggerTimeout = triggerTimeout;
        this.eventName = eventName;
        this.active = active;
        this.expired = expired;
        this.expiredEventName = expiredEventName;
        this.expiryTime = expiryTime;
        this.priority = priority;
        this.enabledFlag = enabledFlag;
        this.measurementEnabled = measurementEnabled;
        this.triggerEventName = triggerEventName;
        this.consentFlag = consentFlag;
        this.triggerAt = triggerAt;
        this.events = events;
        this.extraParams = extraParams;
        this.userId = userId;
        this.contextId = contextId;
        this.tag = tag;
        this.bundleEnabled = bundleEnabled;
        this.sessionStart = sessionStart;
        this.sessionCount = sessionCount;
        this.locale = locale;
        this.sequence = sequence;
        this.lastEventTime = lastEventTime;
        this.region = region;
        this.deviceModel = deviceModel;
        this.installTime = installTime;
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // begin returns a position that end needs later to close the block, so every field write
        // has to happen between the two calls.
        int i2 = ParcelWriter.begin(parcel, 20293);
        // Field ids do not follow declaration order: timeToLive goes out as id 11, after expired.
        // Ids 13, 17, 20 and 33 are never written.
        ParcelWriter.writeString(parcel, 2, appId);
        ParcelWriter.writeString(parcel, 3, origin);
        ParcelWriter.writeString(parcel, 4, name);
        ParcelWriter.writeString(parcel, 5, value);
        // A fixed-size value is written as a header holding its field id and byte size (8 for a
        // long, 4 for an int), followed directly by the raw value. The size must match the write
        // that comes next.
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(createdAt);
        ParcelWriter.writeHeader(parcel, 7, 8);
        parcel.writeLong(triggerTimeout);
        ParcelWriter.writeString(parcel, 8, eventName);
        ParcelWriter.writeHeader(parcel, 9, 4);
        // Booleans travel as an int, 1 for true and 0 for false.
        parcel.writeInt(active ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(expired ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(timeToLive);
        ParcelWriter.writeString(parcel, 12, expiredEventName);
        ParcelWriter.writeHeader(parcel, 14, 8);
        parcel.writeLong(expiryTime);
        ParcelWriter.writeHeader(parcel, 15, 4);
        parcel.writeInt(priority);
        ParcelWriter.writeHeader(parcel, 16, 4);
        parcel.writeInt(enabledFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 18, 4);
        parcel.writeInt(measurementEnabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 19, triggerEventName);
        // When the flag is null, nothing is written for id 21.
        if (consentFlag != null) {
            ParcelWriter.writeHeader(parcel, 21, 4);
            // Unboxes the flag: TRUE writes 1 and FALSE writes 0.
            parcel.writeInt(true != consentFlag ? 0 : 1);
        }
        ParcelWriter.writeHeader(parcel, 22, 8);
        parcel.writeLong(triggerAt);
        // The events list is written as a whole under id 23.
        ParcelWriter.writeList(parcel, 23, events);
        ParcelWriter.writeString(parcel, 24, extraParams);
        ParcelWriter.writeString(parcel, 25, userId);
        ParcelWriter.writeString(parcel, 26, contextId);
        ParcelWriter.writeString(parcel, 27, tag);
        ParcelWriter.writeHeader(parcel, 28, 4);
        parcel.writeInt(bundleEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 29, 8);
        parcel.writeLong(sessionStart);
        ParcelWriter.writeHeader(parcel, 30, 4);
        parcel.writeInt(sessionCount);
        ParcelWriter.writeString(parcel, 31, locale);
        ParcelWriter.writeHeader(parcel, 32, 4);
        parcel.writeInt(sequence);
        ParcelWriter.writeHeader(parcel, 34, 8);
        parcel.writeLong(lastEventTime);
        ParcelWriter.writeString(parcel, 35, region);
        ParcelWriter.writeString(parcel, 36, deviceModel);
        ParcelWriter.writeHeader(parcel, 37, 8);
        parcel.writeLong(installTime);
        ParcelWriter.writeHeader(parcel, 38, 4);
        parcel.writeInt(version);
        // Closes the block using the position returned by begin.
        ParcelWriter.end(parcel, i2);
    }
}
