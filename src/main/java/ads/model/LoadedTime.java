/*
 * Immutable load result that carries one long time value; equality, hashing and the text form all
 * depend on that value alone, so two results with the same time compare equal.
 */
package ads.model;

import model.AdLoadResult;

public final class LoadedTime extends AdLoadResult {

    public final long time;

    public LoadedTime(long time) {
        this.time = time;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadedTime)) {
            return false;
        }
        LoadedTime loadedTime = (LoadedTime) o;
        return this.time == loadedTime.time;
    }

    public int hashCode() {
        return Long.hashCode(this.time);
    }

    public String toString() {
        // For example, a time of 1500 renders as Loaded(time=1500).
        StringBuilder builder = new StringBuilder("Loaded(time=");
        return builder.append(this.time).append(")").toString();
    }
}
