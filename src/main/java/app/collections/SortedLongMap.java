/*
 * Holds long keys in ascending order in a keys array, with a values array beside it, and uses the
 * first size slots of each. indexOfKey finds a key by binary search. withEntry builds a new map
 * with one more entry placed in key order and skips slots whose value is null while copying. The
 * receiver's arrays are only read, never written.
 */
package app.collections;

public final class SortedLongMap {

    public final int size;
    public final long[] keys;
    public final Object[] values;

    public SortedLongMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; a negative result means the key is absent.
    public final int indexOfKey(long key) {
        // An empty map (size 0) skips the search and returns -1; a single-entry map is compared
        // directly below instead of looping.
        int high = this.size - 1;
        int rangeStart = -1;
        if (high != -1) {
            long[] keys = this.keys;
            int low = 0;
            if (high != 0) {
                while (low <= high) {
                    // Parsed as (low + high) >>> 1 because + binds tighter than >>>; the unsigned
                    // shift keeps the midpoint non-negative even when the sum passes
                    // Integer.MAX_VALUE.
                    int index = low + high >>> 1;
                    long j3 = keys[index] - key;
                    if (j3 < 0L) {
                        low = index + 1;
                        continue;
                    }
                    if (j3 <= 0L) {
                        return index;
                    }
                    high = index - 1;
                }
                // Not found: low is where the key would go, returned as -(low + 1) so that
                // position 0 is still negative. For keys {10, 20, 30} and key 25, index 1 (20 <
                // 25) sets low to 2, index 2 (30 > 25) sets high to 1, and the result is -3.
                return -(low + 1);
            }
            // Single entry: returns 0 on a match, -2 if the stored key is larger, otherwise -1.
            long j3 = keys[0];
            if (j3 == key) {
                rangeStart = 0;
            } else if (j3 > key) {
                rangeStart = -2;
            }
        }
        return rangeStart;
    }

    public final SortedLongMap withEntry(Object value, long key) {

        // Counts non-null values over the whole values array, not just the first size slots, to
        // size the result, which gets one extra slot for the new entry.
        int presentCount = 0;
        for (Object existing : this.values) {
            if (existing != null) {
                presentCount++;
            }
        }
        final int totalNumberOfKeys = presentCount + 1;

        final long[] keys = new long[totalNumberOfKeys];
        final Object[] values = new Object[totalNumberOfKeys];
        int insertionIndex = 0;

        if (totalNumberOfKeys > 1) {
            // Copy keys/values, but also find where the new entry goes
            int copyingIndex = 0;
            long checkingKey;
            Object checkingValue;
            // First pass copies entries whose keys are smaller or equal, skipping null values,
            // until a stored key larger than key appears; the new entry is written there and the
            // loop stops. A stored key equal to key is kept, and the new entry lands after it.
            while (insertionIndex < totalNumberOfKeys && copyingIndex < this.size) {
                checkingKey = this.keys[copyingIndex];
                checkingValue = this.values[copyingIndex];
                if (checkingKey > key) {
                    keys[insertionIndex] = key;
                    values[insertionIndex] = value;
                    insertionIndex++;
                    break;
                }
                if (checkingValue != null) {
                    keys[insertionIndex] = checkingKey;
                    values[insertionIndex] = checkingValue;
                    insertionIndex++;
                }
                copyingIndex++;
            }

            // It's either the last entry, or no more values, insert then copy
            if (copyingIndex == size) {
                keys[totalNumberOfKeys - 1] = key;
                values[totalNumberOfKeys - 1] = value;
            } else {
                while (insertionIndex < totalNumberOfKeys) {
                    checkingKey = this.keys[copyingIndex];
                    checkingValue = this.values[copyingIndex];
                    if (checkingValue != null) {
                        keys[insertionIndex] = checkingKey;
                        values[insertionIndex] = checkingValue;
                        insertionIndex++;
                    }
                    copyingIndex++;
                }
            }
        } else {
            // No non-null values in the receiver, so the result holds only the new entry.
            keys[0] = key;
            values[0] = value;
        }

        SortedLongMap entry = new SortedLongMap(totalNumberOfKeys, keys, values);
        return entry;
    }
}
