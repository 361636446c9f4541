/*
 * Every variant, the else branch included, reads downloads[index] and returns null. The read value
 * is discarded, so variant never changes the result.
 */
package app.download.ui

import kotlin.jvm.internal.Lambda

class IndexLambda(val variant: Int, val downloads: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    when (variant) {
      0 -> {
        downloads[index]
        return null
      }
      1 -> {
        downloads[index]
        return null
      }
      2 -> {
        downloads[index]
        return null
      }
      3 -> {
        downloads[index]
        return null
      }
      4 -> {
        downloads[index]
        return null
      }
      5 -> {
        downloads[index]
        return null
      }
      else -> {
        downloads[index]
        return null
      }
    }
  }
}
