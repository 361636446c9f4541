/*
 * Copies a collection into an object array in the manner of Collection.toArray. Method a builds a
 * fresh array sized from collection.size. Method b fills the caller's array when it is large
 * enough, or else a new array of the same component type. Both treat size only as a first guess:
 * they iterate, grow by about half when more elements arrive than size reported, and trim when
 * fewer arrive.
 */
package kotlin.jvm.internal

import java.lang.reflect.Array as ReflectArray

object q_2 {
    // Shared result for collections without elements
    @JvmField
    val a: Array<Any?> = arrayOfNulls<Any?>(0)

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        var result: Array<Any?>
        val size = collection.size
        // An empty collection, whether by size or by iterator, returns the shared array, not a new
        // one.
        if (size == 0) result = a else {
            val iterator = collection.iterator()
            if (!iterator.hasNext()) result = a else {
                result = arrayOfNulls<Any?>(size)
                var i = 0
                while (true) {
                    var i2 = i + 1;
                    result[i] = iterator.next();

                    if (i2 >= result.size) {
                        // Array is full: grow it by about half while elements remain
                        if (!iterator.hasNext()) {
                            return result
                        } else {
                            // For example, i2 = 10 gives 31 ushr 1 = 15. ushr reads an overflowed
                            // product as unsigned. If newSize still isn't larger, capacity becomes
                            // 2147483645, or OutOfMemoryError is thrown once that is reached.
                            val newSize = (i2 * 3 + 1) ushr 1
                            val arrS = if (newSize <= i2) {
                                if (i2 >= 2147483645) {
                                    throw OutOfMemoryError();
                                }
                                2147483645
                            } else {
                                newSize
                            }
                            result = result.copyOf(arrS)
                        }
                    } else if (!iterator.hasNext()) {
                        // Fewer elements arrived than size reported, so the array is cut to the
                        // count read: size 5 with 3 elements gives length 3.
                        result = result.copyOf(i2)
                        return result
                    }
                    i = i2
                }
            }
        }
        return result
    }

    @JvmStatic
    fun b(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        var os = os
        val size = collection.size
        if (size == 0) {
            // For an empty collection, os[0] is set to null, following the toArray convention, and
            // os is returned.
            if (os.size > 0) os[0] = null
        } else {
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (os.size > 0) os[0] = null
            } else {
                // Reuses os when it can hold size elements; otherwise it allocates with os's
                // component type, so a String array argument yields a String array.
                var result: Array<Any?> = if (size <= os.size) os else ReflectArray.newInstance(
                    os.javaClass.componentType, size
                ) as Array<Any?>
                var i = 0
                while (true) {
                    var i2 = i + 1;
                    result[i] = iterator.next();

                    if (i2 >= result.size) {
                        // Array is full: grow it by about half while elements remain
                        if (!iterator.hasNext()) {
                            return result
                        } else {
                            val newSize = (i2 * 3 + 1) ushr 1
                            val arrS = if (newSize <= i2) {
                                if (i2 >= 2147483645) {
                                    throw OutOfMemoryError();
                                }
                                2147483645
                            } else {
                                newSize
                            }
                            result = result.copyOf(arrS)
                        }
                    } else if (!iterator.hasNext()) {
                        // When os was filled in place with room to spare, the slot after the last
                        // element is nulled. For example, os of length 5 holding 3 elements gets
                        // os[3] = null.
                        if (result === os) {
                            os[i2] = null
                            return os
                        }
                        // Here result is an allocated array, so it is trimmed to the count read,
                        // and the caller's os is not returned.
                        os = result.copyOf(i2)
                        return os
                    }
                    i = i2
                }
            }
        }
        return os
    }
}
