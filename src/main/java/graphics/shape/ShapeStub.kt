/*
 * A single class fills several roles at once: object factory, bitmap pool, sample stream, track
 * source and more. Most of its members return fixed values, allocate directly, or throw
 * UnsupportedOperationException. Its companion holds a binary search over newline-separated byte
 * records, which finds the record that exactly equals a domain given as an array of label byte
 * arrays. The labels are joined with dots, starting at ruleOffset.
 */
package graphics.shape

import allocation.AllocationListener
import allocation.Allocator
import android.graphics.Bitmap
import android.support.v4.media.session.b_2
import bitmaps.BitmapPool
import copying.Copyable
import copying.ObjectHolder
import decoding.DecoderInputBuffer
import factories.ObjectFactory
import formats.FormatHolder
import identity.Identifiable
import java.nio.charset.StandardCharsets
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import samples.FixedSampleHandle
import samples.SampleHandle
import samples.SampleStream
import tagging.Tagged
import tracks.Format
import tracks.TrackOutput
import tracks.TrackSource

open class ShapeStub(@JvmField val shapeKind: Int): ObjectFactory, BitmapPool, SampleStream, Identifiable, Tagged, Copyable, TrackSource {

    companion object {

        @JvmStatic
        fun binarySearchDomain(literalBytes: ByteArray, rule: Array<ByteArray>, ruleOffset: Int): String? {
            val domainBytes = PublicSuffixDatabase.e
            val rangeStart = 0 // first index to check.
            val rangeEnd = literalBytes.size // first index to exclude.
            var low = rangeStart
            var high = rangeEnd
            while (low < high) {
                // Pick a number between ll (low) and hh (high).
                var mid = (low + high) / 2
                // Find the previous line start
                while (mid > -1 && literalBytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                // If the backward scan ran to -1, this step lands on index 0, the first record.
                mid++
                // Find the end of the line.
                var end = 1
                while (literalBytes[mid + end] != '\n'.code.toByte()) {
                    end++
                }
                // This equals end, the record's length without its trailing newline.
                val publicSuffixLength = mid + end - mid

                var compareResult: Int
                var currentLabelIndex = ruleOffset
                var currentLabelByteIndex = 0
                var publicSuffixBytesIndex = 0
                var expectDot = false

                while (true) {
                    val byte0: Int
                    if (expectDot) {
                        // The dot that joins labels is compared without reading from rule. The
                        // index is set to -1 so that the increment below brings it back to 0 for
                        // the next label.
                        byte0 = '.'.code
                        expectDot = false
                    } else {
                        // Both sides are masked with 0xff, so bytes are compared as unsigned
                        // values from 0 to 255.
                        byte0 = rule[currentLabelIndex][currentLabelByteIndex].toInt() and 0xff
                    }
                    val byte1 = literalBytes[mid + publicSuffixBytesIndex].toInt() and 0xff
                    compareResult = byte0 - byte1
                    if (compareResult != 0) {
                        break
                    }

                    publicSuffixBytesIndex++
                    currentLabelByteIndex++
                    if (publicSuffixBytesIndex == publicSuffixLength) break

                    if (rule[currentLabelIndex].size != currentLabelByteIndex) continue

                    // The last label is used up, so the comparison stops with compareResult still
                    // 0 even if the record has bytes left.
                    if (currentLabelIndex == rule.size - 1) break
                    currentLabelIndex++
                    expectDot = true
                    currentLabelByteIndex = -1
                }

                if (compareResult < 0) {
                    high = mid - 1
                } else if (compareResult > 0) {
                    low = mid + end + 1
                } else {
                    // We found a match. But there's a chance that our match is
                    // 'com' and the domain we're looking up is really 'uk.com'.
                    // We'll have the compare against the following content in
                    // the literal file line to make sure we've matched the full
                    // domain.
                    var publicSuffixBytesLeft = publicSuffixLength - publicSuffixBytesIndex
                    // For example, take rule ["co","uk"] against the record "co.uk". The loop
                    // consumes all 5 bytes, so both remainders are 0 and the record is returned.
                    // If the record were longer than the domain, the labels would have fewer bytes
                    // left, and the search would move to the lower half.
                    var labelBytesLeft = rule[currentLabelIndex].size - currentLabelByteIndex
                    for (i in currentLabelIndex + 1 until rule.size) {
                        labelBytesLeft += rule[i].size
                    }
                    if (labelBytesLeft < publicSuffixBytesLeft) {
                        high = mid - 1
                    } else if (labelBytesLeft > publicSuffixBytesLeft) {
                        low = mid + end + 1
                    } else {
                        return String(literalBytes, mid, publicSuffixLength, StandardCharsets.UTF_8)
                    }
                }
            }
            return null
        }
    }

    /**
     * Maps 7 to 6 and every other value to 3.
     */
    open fun mapKind(type: Int): Int {
        return when (type) {
            7 -> 6
            else -> 3
        }
    }

    override fun createObject() = ObjectHolder()

    override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // This allocates a new bitmap each time and has no pooling. The dirty variant below does
        // the same thing.
        return Bitmap.createBitmap(width, height, config)
    }

    override fun obtainDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun maybeThrowError() {
        // The stub always throws, even though isReady reports true.
        throw UnsupportedOperationException()
    }

    override fun release() {}

    override fun setLevel(level: Int) {}

    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int {
        // Sets flag 4 on the buffer and reports result code -4.
        buffer.flags = 4
        return -4
    }

    override fun onStreamEnd() {}

    override fun skipData(
        position: Long
    ): Int {
        // The stub never skips anything and always reports zero.
        return 0
    }

    override fun flush() {}

    override fun reset() {}

    override fun setFormat(format: Format) {
        throw UnsupportedOperationException()
    }

    override fun createHandle(position: Long, allocator: Allocator?, listener: AllocationListener?): SampleHandle {
        // Returns a fixed handle built from position and ignores the allocator and the listener.
        return FixedSampleHandle(b_2.g(0L, position))
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    override fun toString(): String {
        return when (shapeKind) {
            // Only kind 2 gets a custom name. All other kinds fall back to Object.toString.
            2 -> "RectangleShape"
            else -> super.toString()
        }
    }
}
