/*
 * Wraps a Locale so that equality, hashing and toString all use its language tag. Two locales with
 * the same tag then count as one key.
 */
package app.locale

import java.util.Locale

class LocaleTag(val locale: Locale) {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is LocaleTag) return false
        if (this === other) return true

        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
