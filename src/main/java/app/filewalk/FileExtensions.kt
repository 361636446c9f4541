package app.filewalk

import app.text.afterLast
import java.io.File

/**
 * The extension of this file, taken from its name after `.`.
 */
val File.extension: String get() = name.afterLast(".")
