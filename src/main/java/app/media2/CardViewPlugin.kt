/*
 * Groups several helpers: card background syncing, a shared float buffer, protocol-name encoding,
 * a VM-name check and a comparison of two values from an extractor. updateCardBackground first
 * pushes the radius and the CardView's padding flags into the background, then sets the editor's
 * padding from them. In the companion, encodeProtocols builds on toProtocolNames.
 */
package app.media2

import Dc.h_2
import android.content.Context
import android.graphics.Bitmap
import androidx.cardview.widget.CardView
import app.browser.AppSetIdClient
import kotlin.math.ceil
import p6.p_2
import v6.m
import y.s_2

class CardViewPlugin : gd.a_2,p_2,p8.c_2,m {

    fun updateCardBackground(editor: AppSetIdClient, radius: Float) {
        val background: u.a_2 = editor.F as u.a_2
        val cardView = editor.G as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The three fields are written and the background redrawn only when at least one of them
        // differs.
        if (radius != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = radius
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        // Without compat padding, all four sides are zero. Otherwise horizontal padding goes to
        // left and right and vertical padding to top and bottom, each rounded up, so 3.2 becomes
        // 4.
        if (cardView.useCompatPadding.not()) {
            editor.C(0, 0, 0, 0)
        } else {
            val background1 = editor.F as u.a_2
            val horizontalPadding = ceil(u.b_2.a(
                background1.e, background1.a, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            val verticalPadding = ceil(u.b_2.b(
                background1.e, background1.a, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            editor.C(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }


    companion object {
        @JvmStatic
        fun obtainBuffer(): FloatArray {
            // Lazily creates a single 91-element array in the shared static s_2.s, so every later
            // call returns that same array.
            var tmpBuffer = s_2.s
            if (tmpBuffer == null) {
                tmpBuffer = FloatArray(91)
                s_2.s = tmpBuffer
            }
            return tmpBuffer
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<nc.s_2>) = protocols.asSequence()
            .filterNot { it == nc.s_2.HTTP_1_0 }
            .map {
                it.E
            }
            .toList()

        // Each protocol name is written prefixed with its length
        @JvmStatic
        fun encodeProtocols(protocols: List<nc.s_2>): ByteArray {
            val buffer = h_2()
            toProtocolNames(protocols).forEach { protocol ->
                buffer.Q(protocol.length)
                buffer.V(protocol)
            }
            return buffer.w(buffer.F)
        }

        @JvmStatic
        fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

    }

    override fun k() {

    }


    override fun f(
        context: Context,
        packageName: String,
        extractor: p8.b_2
    ): T8.m {

        val result = T8.m()
        result.a = extractor.d(context, packageName)
        result.b = extractor.f(context, packageName, true)
        // c is 0 only when both values are 0. Otherwise it is -1 when a >= b, so 5 and 5 give -1,
        // and 1 when a < b, as with 2 and 7.
        if (result.a == 0 && result.b == 0) {
            result.c = 0
        } else {
            result.c = if (result.a >= result.b) -1 else 1
        }
        return result
    }

    override fun a(mimeType: String): gd.b_2 {
        return id.b_2.E
    }

    override fun c(bitmap: Bitmap?, details: j6.a_2?) {
    }

}
