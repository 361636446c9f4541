/*
 * Builds Extras by copying every entry of a source Extras map; the Int constructor starts from
 * DefaultExtras.EMPTY.
 */
package app.state

import extras.Extras

class InitialExtras : Extras {
    constructor(
        initialExtras: Extras, // Map-ийн утга хуулах үндсэн хувилбар
    ) : super(4)
    {
        (extrasMap as LinkedHashMap<Any?, Any?>).putAll(initialExtras.extrasMap as LinkedHashMap<Any?, Any?>)
    }

    constructor(
        flags: Int,
    ) : this(DefaultExtras.EMPTY)
}
