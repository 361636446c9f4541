/*
 * Immutable width and height pair whose constructor checks width first, then height, and throws
 * IllegalArgumentException for either one when SizeValidator.isValid returns false.
 */
package app.ui.resource;

import validation.SizeValidator;

import com.google.android.gms.internal.ads.MB;

public final class Size {
    public final int height;
    public final int width;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
        // Fields are set before validation, but a failed check throws, so no invalid Size is
        // returned.
        if (!SizeValidator.isValid(width)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else if (SizeValidator.isValid(height)) {
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Size)) {
            return false;
        } else {
            Size size = (Size) other;
            if (this.width != size.width) {
                return false;
            } else {
                return this.height == size.height;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so width 3 and height 4 hash to 3 * 31 + 4 =
        // 97.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return MB.l(new StringBuilder("Size(width=").append(this.width).append(", height="), this.height, ')');
    }
}
