/*
 * Reports width and height read live from delegate, which starts as EmptyDimensionsSource, so
 * replacing delegate changes later reads. createLayout builds a CallbackDispatcher, attaches the
 * callback and keeps it in layout.
 */
package app.ui3

import app.dispatch2.CallbackDispatcher
import kotlin.jvm.internal.s_2
import metrics.Dimensions

class ScaledDimensions : Dimensions {

    var delegate: DimensionsSource = EmptyDimensionsSource

    override val width: Float
        get() = delegate.dimensions.width

    override val height: Float
        get() = delegate.dimensions.height

    var layout: CallbackDispatcher? = null

    fun createLayout(callback: Mb.c_2): CallbackDispatcher {
        val newLayout = CallbackDispatcher(28, false)
        newLayout.callback = callback as s_2
        layout = newLayout
        return newLayout
    }

}
