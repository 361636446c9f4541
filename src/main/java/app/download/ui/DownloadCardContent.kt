/*
 * Renders one download as a Compose card: a row holding a thumbnail box with a duration badge and
 * a details column with the title, the formatted size and a menu icon button. Three nullable
 * states decide what is drawn after the row. downloadsState shows the downloads menu, messageState
 * shows a message dialog, and selectedState shows a confirmation dialog whose confirm handler is
 * built from onRetry. Click handlers are stored through the composer and rebuilt only when a model
 * or callback they capture reports a change. Every layout node is opened with the same setup
 * sequence, and the still-open ones are closed together at the end.
 */
package app.download.ui

import E.P_2
import E.U_2
import E.u_2
import E.x_2
import V.Y_2
import V.q_2
import buttons.ListFactory
import com.example.framework.core.models.DownloadsModel
import composeutil.CompositionHelpers
import dialogs.MessageDialogs
import app.ui2.AppUtils
import imageutil.TextComposables
import layoututil.IndexComposables
import app.callbacks.SwitchedFunction0
import o0.K_2
import o0.t_2
import resources.ColorResources
import app.player.StateLambda
import uiutil.UiHelpers

/**
 * Card content for a single download: a thumbnail with a duration badge, the title,
 * the size and a menu button, plus the menu and dialogs driven by the given states.
 */
class DownloadCardContent(
    val downloadsModel: DownloadsModel,
    val modifier: h0.o_2,
    val downloadsState: Y_2<DownloadsModel?>,
    val onOpen: (DownloadsModel) -> Unit,
    val onShare: (DownloadsModel) -> Unit,
    val selectedState: Y_2<DownloadsModel?>,
    val messageState: Y_2<String?>,
    val onRetry: (DownloadsModel) -> Unit
) : Function3<x_2, q_2, Int, Unit> {

    /**
     * The casts of stored handlers to () -> Unit are unchecked because function types are erased
     * at runtime, so the warning is suppressed for the whole method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cardScope: x_2, composer: q_2, changed: Int) {
        // The body is skipped, with only composer.L() run, when bits 0x01 and 0x10 of changed
        // equal exactly 0x10 and composer.x() returns true; changed = 16 takes this path, while
        // changed = 17 or 0 renders.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
        } else {
            // base is the starting modifier that the nodes and chained modifiers below build on.
            val base = h0.l.a
            val paddingLarge = 7f
            val paddingSmall = 4f
            // cardPadding is applied only to the outer row, through rowModifier.
            val cardPadding = androidx.compose.foundation.layout.a_2.h(base, paddingLarge, paddingSmall)
            val rowAlignment = h0.b_2.O
            val startArrangement = E.j_2.a

            // Outer row: thumbnail, spacer and details column
            val rowPolicy = U_2.a(startArrangement, rowAlignment, composer, 48)
            // Each node repeats this sequence: read the key hash and locals, resolve the modifier,
            // call composer.U(), call composer.l(nodeFactory) or composer.d0() depending on
            // composer.O, then apply policy, locals, key hash and modifier through the G0.i
            // setters; the box, column and both inner rows repeat it with their own policy and
            // modifier.
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = h0.a_2.d(composer, cardPadding)
            val nodeFactory = G0.i.b
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = G0.i.e
            V.d_2.S(setMeasurePolicy, composer, rowPolicy)
            val setLocals = G0.i.d
            V.d_2.S(setLocals, composer, rowLocals)
            val setKeyHash = G0.i.f
            // The key hash is written only when composer.O is set or when composer.G() differs
            // from the hash read before this node was opened.
            if (composer.O || composer.G() != rowKeyHash) {
                CompositionHelpers.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = G0.i.c
            V.d_2.S(setModifier, composer, rowModifier)

            // Thumbnail box with the duration badge
            val boxPolicy = E.q_2.e(h0.b_2.E, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxModifier = h0.a_2.d(composer, base)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, boxPolicy)
            V.d_2.S(setLocals, composer, boxLocals)
            if (composer.O || composer.G() != boxKeyHash) {
                CompositionHelpers.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            V.d_2.S(setModifier, composer, boxModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // model feeds the thumbnail, badge, title, size, the menu button handler and the open
            // action.
            val model = downloadsModel
            // The thumbnail is the only node built from the caller's modifier rather than base,
            // and it is clipped with a K.e_2.b(10f) shape.
            TextComposables.PathImage(
                model.path,
                UiHelpers.clipToShape(androidx.compose.foundation.layout.c_2.g(modifier, 80f), K.e_2.b(10f)),
                null, E0.i.a,
                0.0f, null, null, null, composer, 24624, 0, 2024
            )
            // The badge starts from base aligned inside the box at h0.b_2.M, is clipped and given
            // a background, then padded with paddingSmall; paddingLarge is reused as a clip-shape
            // argument.
            val badgeModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.a_2.a(
                    UiHelpers.clipToShape(boxScope.a(base, h0.b_2.M), K.e_2.c(paddingLarge, 0.0f, 0f, 10f)),
                    t_2.b(0.3f, t_2.b),
                    K_2.a_3
                ),
                paddingSmall, 0.0f, 2
            )
            com.bumptech.glide.AppTexts.SecondaryText(model.formattedDuration, badgeModifier, 12, null, 2131100523, composer, 384, 8)
            // Closes the thumbnail box, so the spacer and the details column become siblings of
            // the box inside the outer row.
            composer.p(true)
            IndexComposables.HorizontalSpacer(0, composer, 0, 1)

            // Details column: title, then size and menu button
            val columnPolicy = u_2.a(E.j_2.c, h0.b_2.P, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = h0.a_2.d(composer, base)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, columnPolicy)
            V.d_2.S(setLocals, composer, columnLocals)
            if (composer.O || composer.G() != columnKeyHash) {
                CompositionHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            V.d_2.S(setModifier, composer, columnModifier)
            IndexComposables.VerticalSpacer(4, composer, 6, 0)
            com.bumptech.glide.AppTexts.BodyText(model.title, null, 14, null, 2131099694, 0, 0, null, composer, 384, 234)
            IndexComposables.VerticalSpacer(0, composer, 0, 1)

            // The info row is the only node built on fullWidth instead of base.
            val fullWidth = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
            val infoRowPolicy = U_2.a(E.j_2.e, rowAlignment, composer, 54)
            val infoRowKeyHash = composer.P
            val infoRowLocals = composer.m()
            val infoRowModifier = h0.a_2.d(composer, fullWidth)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, infoRowPolicy)
            V.d_2.S(setLocals, composer, infoRowLocals)
            if (composer.O || composer.G() != infoRowKeyHash) {
                CompositionHelpers.updateCompositeKeyHash(infoRowKeyHash, composer, infoRowKeyHash, setKeyHash)
            }
            V.d_2.S(setModifier, composer, infoRowModifier)
            com.bumptech.glide.AppTexts.SecondaryText(model.formattedSize, null, 13, null, 2131100502, composer, 384, 10)

            // The actions row sits inside the info row, after the size text, and holds only the
            // menu icon button.
            val actionsRowPolicy = U_2.a(startArrangement, h0.b_2.N, composer, 0)
            val actionsRowKeyHash = composer.P
            val actionsRowLocals = composer.m()
            val actionsRowModifier = h0.a_2.d(composer, base)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, actionsRowPolicy)
            V.d_2.S(setLocals, composer, actionsRowLocals)
            if (composer.O || composer.G() != actionsRowKeyHash) {
                CompositionHelpers.updateCompositeKeyHash(actionsRowKeyHash, composer, actionsRowKeyHash, setKeyHash)
            }
            V.d_2.S(setModifier, composer, actionsRowModifier)

            // Menu button
            val buttonModifier = androidx.compose.foundation.layout.c_2.g(base, 38f)
            val buttonPadding = P_2(paddingLarge, paddingLarge, paddingLarge, paddingLarge)
            val tintValue = ColorResources.colorResource(2131100467, composer)
            val buttonTint = t_2(tintValue)
            // Each composer.Q call with a constant key in this method is followed by a
            // composer.p(false) before the next block.
            composer.Q(120024611)
            val modelChanged = composer.h(model)
            var menuClickAction = composer.G()
            val empty = V.l.a
            // A new SwitchedFunction0 is built and handed to composer.a0 only when
            // composer.h(model) reports a change or the stored value is the sentinel empty;
            // otherwise the stored handler is reused, so repeated renders of the same model keep
            // one handler object.
            if (modelChanged || menuClickAction === empty) {
                menuClickAction = SwitchedFunction0(model, 1, downloadsState)
                composer.a0(menuClickAction)
            }
            val onMenuClick = menuClickAction as () -> Unit
            composer.p(false)
            ListFactory.IconButton(buttonModifier, 2131231073, buttonTint, buttonPadding, onMenuClick, composer, 3078, 0)

            // Menu for the download chosen with the menu button
            composer.Q(120035750)
            val menuValue = downloadsState.value
            // The menu is drawn only while downloadsState holds a model; null draws nothing.
            if (menuValue != null) {
                val menuModel = downloadsState.value
                if (menuModel != null) {
                    composer.Q(637780514)
                    var dismissAction = composer.G()
                    // This handler is checked only against the sentinel, because it captures only
                    // downloadsState, which is fixed for this instance.
                    if (dismissAction === empty) {
                        dismissAction = StateLambda(downloadsState, 1)
                        composer.a0(dismissAction)
                    }
                    val onDismiss = dismissAction as () -> Unit
                    composer.p(false)

                    composer.Q(637785710)
                    val openCallback = onOpen
                    // The non-short-circuit or makes both composer.f and composer.h run every
                    // time, so a new onOpen callback or a changed model each trigger a rebuild.
                    val openChanged = composer.f(openCallback) or composer.h(model)
                    var openAction = composer.G()
                    if (openChanged || openAction === empty) {
                        // The open handler captures the constructor model, while the select, share
                        // and message handlers capture menuModel read from downloadsState.
                        openAction = MenuActionHandler(openCallback, model, downloadsState, 0)
                        composer.a0(openAction)
                    }
                    val onOpenClick = openAction as () -> Unit
                    composer.p(false)

                    composer.Q(637793284)
                    val selectChanged = composer.h(menuModel)
                    var selectAction = composer.G()
                    if (selectChanged || selectAction === empty) {
                        // selectedState handed here, and messageState handed at the message
                        // handler, are the states the two dialogs below read.
                        selectAction = MenuStateHandler(menuModel, downloadsState, selectedState, 0)
                        composer.a0(selectAction)
                    }
                    val onSelectClick = selectAction as () -> Unit
                    composer.p(false)

                    composer.Q(637800764)
                    val shareCallback = onShare
                    val shareChanged = composer.f(shareCallback) or composer.h(menuModel)
                    var shareAction = composer.G()
                    if (shareChanged || shareAction === empty) {
                        shareAction = MenuActionHandler(shareCallback, menuModel, downloadsState, 1)
                        composer.a0(shareAction)
                    }
                    val onShareClick = shareAction as () -> Unit
                    composer.p(false)

                    composer.Q(637808239)
                    val messageChanged = composer.h(menuModel)
                    var messageAction = composer.G()
                    if (messageChanged || messageAction === empty) {
                        messageAction = MenuStateHandler(menuModel, downloadsState, messageState, 1)
                        composer.a0(messageAction)
                    }
                    val onMessageClick = messageAction as () -> Unit
                    composer.p(false)

                    AppUtils.DownloadsMenu(
                        menuModel, null, onDismiss, onOpenClick, onSelectClick, onShareClick, onMessageClick,
                        composer, DownloadsModel.`$stable` or 0x180
                    )
                }
            }
            composer.p(false)

            // Message dialog
            val message = messageState.value
            composer.Q(120080693)
            // The message dialog is drawn only while messageState holds text, and that text is
            // passed as the message.
            if (message != null) {
                composer.Q(637820758)
                var dismissMessageAction = composer.G()
                if (dismissMessageAction === empty) {
                    dismissMessageAction = StateLambda(messageState, 2)
                    composer.a0(dismissMessageAction)
                }
                val onDismissMessage = dismissMessageAction as () -> Unit
                composer.p(false)
                MessageDialogs.MessageDialog(null, message, onDismissMessage, composer, 384)
            }
            composer.p(false)

            // Confirmation dialog for the selected download
            val selectedValue = selectedState.value
            composer.Q(120088396)
            // The confirmation dialog is drawn only while selectedState holds a model; its confirm
            // handler is built from onRetry, that model and selectedState, and is rebuilt when
            // either of the first two changes.
            if (selectedValue != null) {
                composer.Q(637828242)
                var dismissSelectedAction = composer.G()
                if (dismissSelectedAction === empty) {
                    dismissSelectedAction = StateLambda(selectedState, 3)
                    composer.a0(dismissSelectedAction)
                }
                val onDismissSelected = dismissSelectedAction as () -> Unit
                composer.p(false)

                composer.Q(637831839)
                val retryCallback = onRetry
                val retryChanged = composer.f(retryCallback) or composer.h(selectedValue)
                var retryAction = composer.G()
                if (retryChanged || retryAction === empty) {
                    retryAction = MenuActionHandler(retryCallback, selectedValue, selectedState, 2)
                    composer.a0(retryAction)
                }
                val onConfirm = retryAction as () -> Unit
                composer.p(false)
                UiHelpers.ConfirmDialog(null, onDismissSelected, onConfirm, composer, 48)
            }
            composer.p(false)

            // These four calls close, innermost first, the actions row, info row, column and outer
            // row; the box was closed earlier after its badge.
            composer.p(true)
            composer.p(true)
            composer.p(true)
            composer.p(true)
        }
    }
}
