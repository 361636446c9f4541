package app.ui.list

import com.cynero.domain.models.HistoryModel
import com.cynero.domain.models.LanguageModel
import com.cynero.domain.models.TabUiModel
import app.ui.actions.SelectTabAction
import app.ui.actions.TabDeleteOrFrameReader
import app.ui.components.IndexComposables
import app.ui.language.LanguageViewModel
import app.ui.util.UiHelpersKt

/**
 * Row content for one list entry: kind 0 renders a HistoryModel, kind 1 a TabUiModel, and any
 * other kind a LanguageModel, so items must hold only that type or the cast fails.
 */
class ListItemContent(
    val items: List<Any>,
    val onOpen: Any,
    val onDelete: Any,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any>(4), Mb.g_2 {

    /**
     * The four arguments are the scope, the item index, the composer and the changed-bits mask, in
     * that order.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val sca = p1 as F.c_2
                val index = (p2 as Number).toInt()
                val comp = p3 as V.q_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // When the caller gave no state for the scope bits, compare the scope now: 4 marks
                // it changed, 2 marks it the same.
                if ((changed and 6) == 0) {
                    dirty = (if (comp.f(sca)) 4 else 2) or changed
                }
                // Same for the index bits: 32 marks a new index, 16 the same one.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (comp.d(index)) 32 else 16)
                }
                // Nothing changed and skipping is allowed: reuse the previous composition
                if ((dirty and 0x93) == 146 && comp.x()) {
                    comp.L()
                } else {
                    // The cast throws if the list holds any other type at this index.
                    val item = items[index] as HistoryModel
                    comp.Q(-1478581603)
                    val companion = h0.l.a
                    val modifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.b(companion, 1f), Ob.a_2.A(8, comp), 0f, 2)
                    val colHost = E.j_2.c
                    val start = h0.b_2.P
                    val rowMrbHost = E.u_2.a(colHost, start, comp, 0)
                    val density = comp.P
                    val localDensity = comp.m()
                    val modStyle = h0.a_2.d(comp, modifier)
                    val composeUiNode = G0.i.b
                    comp.U()
                    // On first insertion a new layout node is created; otherwise the existing node
                    // is reused and only the setters below update it.
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    val setMeasurePolicy = G0.i.e
                    V.d_2.S(setMeasurePolicy, comp, rowMrbHost)
                    val setDensity = G0.i.d
                    V.d_2.S(setDensity, comp, localDensity)
                    val setViewConfiguration = G0.i.f
                    // The density value is written only when inserting or when the stored one
                    // differs, so an unchanged value skips the write.
                    if (comp.O || comp.G() != density) {
                        s7.a_2.n(density, comp, density, setViewConfiguration)
                    }
                    val setModifier = G0.i.c
                    V.d_2.S(setModifier, comp, modStyle)
                    val style = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.b(companion, 1f), Fc.b_2.o(2131100523, comp), K.e_2.b(Ob.a_2.A(4, comp)))
                    comp.Q(-1580562639)
                    val onClick = onOpen as Mb.c_2
                    // The click handler is rebuilt only when the callback or item changes, or
                    // nothing is remembered yet; otherwise the stored handler is reused.
                    val onClickStateVal = comp.f(onClick) or comp.h(item)
                    var mutableState8 = comp.G()
                    val lVar = V.l.a
                    if (onClickStateVal || mutableState8 == lVar) {
                        mutableState8 = BooleanHolder(onClick, item, 0)
                        comp.a0(mutableState8)
                    }
                    val onClickState = mutableState8 as Mb.a_2
                    // Each Q group opened above must be closed by a matching p call, or the
                    // composer groups go out of balance.
                    comp.p(false)
                    val boxModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.d(style, false, null, onClickState, 7), Ob.a_2.A(8, comp), Ob.a_2.A(10, comp))
                    val boxCenterHost = h0.b_2.O
                    val rowQW = Ob.a_2.A(8, comp)
                    val rowHost = E.j_2.g(rowQW)
                    val rowMrbHost2 = E.U_2.a(rowHost, boxCenterHost, comp, 48)
                    val density2 = comp.P
                    val localDensity2 = comp.m()
                    val modStyle2 = h0.a_2.d(comp, boxModifier)
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    V.d_2.S(setMeasurePolicy, comp, rowMrbHost2)
                    V.d_2.S(setDensity, comp, localDensity2)
                    if (comp.O || comp.G() != density2) {
                        s7.a_2.n(density2, comp, density2, setViewConfiguration)
                    }
                    V.d_2.S(setModifier, comp, modStyle2)
                    val iconModifier = E.X_2.a(companion)
                    val columnWrapper = E.U_2.a(E.j_2.a, boxCenterHost, comp, 48)
                    val density3 = comp.P
                    val localDensity3 = comp.m()
                    val modStyle3 = h0.a_2.d(comp, iconModifier)
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    V.d_2.S(setMeasurePolicy, comp, columnWrapper)
                    V.d_2.S(setDensity, comp, localDensity3)
                    if (comp.O || comp.G() != density3) {
                        s7.a_2.n(density3, comp, density3, setViewConfiguration)
                    }
                    V.d_2.S(setModifier, comp, modStyle3)
                    // Site favicon, or the placeholder drawable when there is no domain
                    val codeUrl = if (!Vb.r_2.o0(item.domain)) ("https://" + item.domain + "/favicon.ico") else 2131231025
                    UiHelpersKt.RemoteImage(codeUrl, androidx.compose.foundation.layout.c_2.g(companion, Ob.a_2.A(23, comp)), null, comp, 0)
                    IndexComposables.HorizontalSpacer(15, comp, 6, 0)
                    val textModifier = E.u_2.a(E.j_2.d, start, comp, 6)
                    val textDensity = comp.P
                    val textDensityLocal = comp.m()
                    val textModStyle = h0.a_2.d(comp, companion)
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    V.d_2.S(setMeasurePolicy, comp, textModifier)
                    V.d_2.S(setDensity, comp, textDensityLocal)
                    if (comp.O || comp.G() != textDensity) {
                        s7.a_2.n(textDensity, comp, textDensity, setViewConfiguration)
                    }
                    V.d_2.S(setModifier, comp, textModStyle)
                    com.bumptech.glide.d_2.k(item.title, null, 14, Tb.v_2.K(), null, 0, 0, null, comp, 384, 242)
                    comp.Q(-1267423314)
                    // The url line and its spacer appear only for a non-blank url, so blank urls
                    // leave a title-only row.
                    if (!Vb.r_2.o0(item.url)) {
                        IndexComposables.VerticalSpacer(0, comp, 0, 1)
                        com.bumptech.glide.d_2.o(item.url, null, 14, null, 2131099793, comp, 3456, 2)
                    }
                    comp.p(false)
                    // These two closes end the text column and the icon row opened above; the
                    // order must mirror the openings.
                    comp.p(true)
                    comp.p(true)
                    val closeModifier = Ob.a_2.A(12, comp)
                    val closeMod = androidx.compose.foundation.layout.c_2.g(companion, closeModifier)
                    comp.Q(-1185351015)
                    val onDeleteCallback = onDelete as Mb.c_2
                    // The delete handler gets the same remember rule as the click handler, keyed
                    // on callback and item.
                    val onDeleteState = comp.f(onDeleteCallback) or comp.h(item)
                    var onDeleteMb = comp.G()
                    if (onDeleteState || onDeleteMb == lVar) {
                        onDeleteMb = BooleanHolder(onDeleteCallback, item, 1)
                        comp.a0(onDeleteMb)
                    }
                    val onDeleteState2 = onDeleteMb as Mb.a_2
                    comp.p(false)
                    UiHelpersKt.TintedIcon(2131231056, androidx.compose.foundation.a_2.d(closeMod, false, null, onDeleteState2, 7), 2131099793, comp, 0, 0)
                    comp.p(true)
                    IndexComposables.VerticalSpacer(8, comp, 6, 0)
                    // Full-width line of height 1 with rounded ends, drawn under each row as a
                    // divider.
                    val boxBottomModifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.b(companion, 1f), 1), Fc.b_2.o(2131099681, comp), K.e_2.a(100))
                    E.q_2.a(boxBottomModifier, comp, 0)
                    comp.p(true)
                    comp.p(false)
                }
                return Unit
            }
            1 -> {
                val sca = p1 as F.c_2
                val index = (p2 as Number).toInt()
                val comp = p3 as V.q_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (comp.f(sca)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (comp.d(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && comp.x()) {
                    comp.L()
                } else {
                    // For tabs, both callbacks feed one click action, so the remember key covers
                    // the item and both callbacks.
                    val item = items[index] as TabUiModel
                    comp.Q(-738294677)
                    val companion = h0.l.a
                    val modifier = androidx.compose.foundation.layout.c_2.b(companion, 1f)
                    val colHost = E.j_2.c
                    val start = h0.b_2.P
                    val rowMrbHost = E.u_2.a(colHost, start, comp, 0)
                    val density = comp.P
                    val localDensity = comp.m()
                    val modStyle = h0.a_2.d(comp, modifier)
                    val composeUiNode = G0.i.b
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    val setMeasurePolicy = G0.i.e
                    V.d_2.S(setMeasurePolicy, comp, rowMrbHost)
                    val setDensity = G0.i.d
                    V.d_2.S(setDensity, comp, localDensity)
                    val setViewConfiguration = G0.i.f
                    if (comp.O || comp.G() != density) {
                        s7.a_2.n(density, comp, density, setViewConfiguration)
                    }
                    val setModifier = G0.i.c
                    V.d_2.S(setModifier, comp, modStyle)
                    // A selected tab uses a different background color resource than an unselected
                    // one.
                    val iconRes = if (item.isSelected) 2131099687 else 2131100523
                    val style = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.c_2.b(companion, 1f),
                        Fc.b_2.o(iconRes, comp),
                        K.e_2.b(Ob.a_2.A(4, comp))
                    )
                    comp.Q(-2107422938)
                    val onClick = onOpen as Mb.c_2
                    val onLongClick = onDelete as Mb.c_2
                    val onClickStateVal = comp.f(onClick) or comp.h(item) or comp.f(onLongClick)
                    var mutableState7 = comp.G()
                    val lVar = V.l.a
                    if (onClickStateVal || mutableState7 == lVar) {
                        mutableState7 = SelectTabAction(onClick, item, onLongClick)
                        comp.a0(mutableState7)
                    }
                    val onClickState = mutableState7 as Mb.a_2
                    comp.p(false)
                    val boxModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.d(style, false, null, onClickState, 7), Ob.a_2.A(8, comp), Ob.a_2.A(10, comp))
                    val boxCenterHost = h0.b_2.O
                    val rowQW = Ob.a_2.A(8, comp)
                    val rowHost = E.j_2.g(rowQW)
                    val rowMrbHost2 = E.U_2.a(rowHost, boxCenterHost, comp, 48)
                    val density2 = comp.P
                    val localDensity2 = comp.m()
                    val modStyle2 = h0.a_2.d(comp, boxModifier)
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    V.d_2.S(setMeasurePolicy, comp, rowMrbHost2)
                    V.d_2.S(setDensity, comp, localDensity2)
                    if (comp.O || comp.G() != density2) {
                        s7.a_2.n(density2, comp, density2, setViewConfiguration)
                    }
                    V.d_2.S(setModifier, comp, modStyle2)
                    val iconModifier = E.X_2.a(companion)
                    val columnWrapper = E.U_2.a(E.j_2.a, boxCenterHost, comp, 48)
                    val density3 = comp.P
                    val localDensity3 = comp.m()
                    val modStyle3 = h0.a_2.d(comp, iconModifier)
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    V.d_2.S(setMeasurePolicy, comp, columnWrapper)
                    V.d_2.S(setDensity, comp, localDensity3)
                    if (comp.O || comp.G() != density3) {
                        s7.a_2.n(density3, comp, density3, setViewConfiguration)
                    }
                    V.d_2.S(setModifier, comp, modStyle3)
                    // Site favicon, or the placeholder drawable when there is no host
                    val codeUrl = if (!Vb.r_2.o0(item.host)) ("https://" + item.host + "/favicon.ico") else 2131231025
                    UiHelpersKt.RemoteImage(codeUrl, androidx.compose.foundation.layout.c_2.g(companion, Ob.a_2.A(23, comp)), null, comp, 0)
                    IndexComposables.HorizontalSpacer(15, comp, 6, 0)
                    val textModifier = E.u_2.a(E.j_2.d, start, comp, 6)
                    val textDensity = comp.P
                    val textDensityLocal = comp.m()
                    val textModStyle = h0.a_2.d(comp, companion)
                    comp.U()
                    if (comp.O) {
                        comp.l(composeUiNode)
                    } else {
                        comp.d0()
                    }
                    V.d_2.S(setMeasurePolicy, comp, textModifier)
                    V.d_2.S(setDensity, comp, textDensityLocal)
                    if (comp.O || comp.G() != textDensity) {
                        s7.a_2.n(textDensity, comp, textDensity, setViewConfiguration)
                    }
                    V.d_2.S(setModifier, comp, textModStyle)
                    // Tab titles use size 16, while history titles use 14.
                    com.bumptech.glide.d_2.k(item.title, null, 16, Tb.v_2.K(), null, 0, 0, null, comp, 384, 242)
                    comp.Q(631422945)
                    if (!Vb.r_2.o0(item.url)) {
                        IndexComposables.VerticalSpacer(0, comp, 0, 1)
                        com.bumptech.glide.d_2.o(item.url, null, 14, null, 2131099793, comp, 3456, 2)
                    }
                    comp.p(false)
                    comp.p(true)
                    comp.p(true)
                    val closeModifier = androidx.compose.foundation.layout.c_2.g(companion, Ob.a_2.A(12, comp))
                    comp.Q(1159835789)
                    // The close icon is keyed only on onClick and item, since its handler takes
                    // only those two.
                    val onCloseState = comp.f(onClick) or comp.h(item)
                    var onCloseMb = comp.G()
                    if (onCloseState || onCloseMb == lVar) {
                        onCloseMb = TabDeleteOrFrameReader(onClick, item)
                        comp.a0(onCloseMb)
                    }
                    val onCloseState2 = onCloseMb as Mb.a_2
                    comp.p(false)
                    UiHelpersKt.TintedIcon(2131231056, androidx.compose.foundation.a_2.d(closeModifier, false, null, onCloseState2, 7), 2131099793, comp, 0, 0)
                    comp.p(true)
                    IndexComposables.VerticalSpacer(8, comp, 6, 0)
                    val boxBottomModifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.b(companion, 1f), 1), Fc.b_2.o(2131099681, comp), K.e_2.a(100))
                    E.q_2.a(boxBottomModifier, comp, 0)
                    comp.p(true)
                    comp.p(false)
                }
                return Unit
            }
            else -> {
                val sca = p1 as F.c_2
                val index = (p2 as Number).toInt()
                val comp = p3 as V.q_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (comp.f(sca)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (comp.d(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && comp.x()) {
                    comp.L()
                } else {
                    val item = items[index] as LanguageModel
                    comp.Q(363927889)
                    // The row is marked when its key equals the currently selected language
                    val labelColor = (onDelete as V.Y_2).value as String == item.language_key
                    comp.Q(843027756)
                    val viewModel = onOpen as LanguageViewModel
                    val styleColor = comp.h(viewModel)
                    var iconM1Style = comp.G()
                    // The handler is rebuilt only when the view model changes or nothing is
                    // remembered yet.
                    if (styleColor || iconM1Style == V.l.a) {
                        iconM1Style = A0.E_2(3, viewModel)
                        comp.a0(iconM1Style)
                    }
                    val styleText = iconM1Style as Mb.c_2
                    comp.p(false)
                    com.bumptech.glide.d_2.f(item, labelColor, styleText, comp, 0)
                    comp.p(false)
                }
                return Unit
            }
        }
    }
}
