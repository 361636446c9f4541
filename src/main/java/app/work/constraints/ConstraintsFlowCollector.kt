/*
 * Implements one FlowCollector whose emit picks its behaviour from caseIndex, so a single class
 * serves several collecting pipelines. Case 0 passes constraint states to a listener, and cases 4
 * to 7 relay values downstream with extra handling. Later cases turn settings, video lists and tab
 * lists into the values they emit. delegate and argument are typed Any? and cast inside each case,
 * so every caller must pass the pair its case expects, or the first emit fails with a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.work.constraints

import android.util.Log
import com.cynero.domain.models.TabUiModel
import com.cynero.domain.models.VideoModel
import data.TabPreferencesImpl
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import model.WorkSpec
import settings.SettingsKeys
import settings.SettingsValue
import tabs.GetAllTabsUseCase
import videos.VideoQualityUseCase

/**
 * Collector shared by several collecting lambdas; [caseIndex] selects the behaviour and
 * [delegate] / [argument] hold what that behaviour works on.
 */
class ConstraintsFlowCollector(
    val delegate: Any?,
    val caseIndex: Int,
    val argument: Any?,
    ) : FlowCollector<Any?> {

    /**
     * Builds the case 6 form, with downstream as delegate and action as argument.
     */
    constructor(downstream: FlowCollector<*>, action: suspend (Any?) -> Unit) : this(downstream, 6, action)

    /** Emits [SharingCommand.START] the first time a positive count arrives. */
    suspend fun emitOnce(count: Int) {
        // Counts of zero or less are ignored. The BooleanRef in delegate is the only guard, so a
        // sequence 0, 2, 3 sends START once, on 2, and collectors sharing that ref send it at most
        // once between them.
        if (count > 0) {
            val started = delegate as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (argument as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // The else branch catches every index outside 0 to 9, so any other caseIndex gets the tab
        // behaviour.
        when (this.caseIndex) {
            // argument carries the WorkSpec, so the listener is told which spec each state belongs
            // to.
            0 -> (delegate as ConstraintsListener).onConstraintsChanged(argument as WorkSpec, value as ConstraintsState)
            1 -> {
                val target = (value as n0.c_2).a_3
                val animatable = delegate as y.c_2
                // Only when both values pass a.a_2.u and differ under n0.c_2.e is a coroutine
                // launched. Otherwise emit suspends on the call itself.
                if (a.a_2.u((animatable.d() as n0.c_2).a_3) && a.a_2.u(target)
                    && n0.c_2.e((animatable.d() as n0.c_2).a_3) != n0.c_2.e(target)) {
                    // Move in a separate coroutine instead of jumping straight to the target.
                    (argument as CoroutineScope).launch(block = P.C_2(animatable, target, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        animatable.e(continuation, n0.c_2(target))
                    }
                }
            }
            2 -> {
                val interaction = value as D.j_2
                val node = delegate as R.a_2
                if (interaction is D.m) {
                    var container = node.L
                    // The container is created on the first interaction and cached in node.L, so
                    // later interactions reuse it.
                    if (container == null) {
                        container = R.z_2.a(node.K)
                        node.L = container
                    }
                    val hostView = container.a(node)
                    val size = node.O
                    val radius = node.P
                    val color = (node.I.value as o0.t_2).a
                    val alpha = (node.J.value as R.h_2).d
                    val onInvalidate = node.Q
                    hostView.b(interaction, node.G, size, radius, color, alpha, onInvalidate)
                    node.M.value = hostView
                } else if (interaction is D.n_2 || interaction is D.l) {
                    (node.M.value as R.t_2?)?.d()
                } else {
                    node.F.b(interaction, argument as CoroutineScope)
                }
            }
            3 -> {
                val interaction = value as D.j_2
                val node = delegate as R.w_2
                if (interaction is D.o_2) {
                    if (node.Z) {
                        node.I0(interaction)
                    } else {
                        node.a0.a(interaction)
                    }
                } else {
                    var stateLayer = node.W
                    // The state layer is created lazily and cached in node.W, and G0.f_2.m(node)
                    // runs only on that first creation.
                    if (stateLayer == null) {
                        stateLayer = A0.y_2(node.S, node.V as Function0<*>)
                        G0.f_2.m(node)
                        node.W = stateLayer
                    }
                    stateLayer.b(interaction, argument as CoroutineScope)
                }
            }
            4 -> {
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    // Remember that the failure came from downstream before rethrowing it.
                    (argument as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            5 -> {
                // With results true, true, false, the first two values are forwarded and the third
                // throws. Passing this as the owner ties the abort to this collector.
                val matches = (delegate as suspend (Any?) -> Boolean)(value)
                if (matches) {
                    (argument as FlowCollector<Any?>).emit(value)
                }
                if (!matches) {
                    throw AbortFlowException(this)
                }
            }
            // The action runs before downstream sees the value, so a throwing action keeps that
            // value from being emitted.
            6 -> {
                (argument as suspend (Any?) -> Unit)(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }
            // Any Number is accepted and truncated, so 2.7 counts as 2.
            7 -> emitOnce((value as Number).toInt())
            8 -> {
                val preferences = value as N1.b_2
                // The nullable cast lets a missing key reach SettingsValue as null.
                val storedValue = preferences.a(SettingsKeys.VALUE) as String?
                (delegate as FlowCollector<Any?>).emit(SettingsValue(storedValue))
            }
            9 -> {
                val models = value as List<VideoModel>
                val result = models.map { videoModel ->
                    if (videoModel.qualities?.any { it.isSelected } != true) {
                        // No quality picked yet: store the first one for this video.
                        val firstQuality = videoModel.qualities?.getOrNull(0)
                        if (firstQuality != null) {
                            (argument as VideoQualityUseCase).repository.saveSelectedQuality(videoModel.id, firstQuality)
                        }
                    }
                    // Each model is returned unchanged, so the emitted list holds the same models
                    // as the input, and saving is only a side effect.
                    videoModel
                }
                (delegate as FlowCollector<Any?>).emit(result)
            }
            else -> {
                val tabs = value as List<TabUiModel>
                val useCase = argument as GetAllTabsUseCase
                val tabPreferences = useCase.tabPreferences
                Log.d(
                    "GetAllTabsUseCase",
                    "GetAllTabsUseCase(" + tabs.size + ")=" + (tabPreferences as TabPreferencesImpl).preferences.getString("tabId", null) + " "
                )
                val downstream = delegate as FlowCollector<Any?>
                if (tabs.isNotEmpty()) {
                    // The stored tabId is read again for each tab, and a tab is marked selected
                    // when its id as a string equals it.
                    val marked = tabs.map { tab ->
                        tab.copy(
                            isSelected = tab.id.toString() == (tabPreferences as TabPreferencesImpl).preferences.getString("tabId", null)
                        )
                    }
                    downstream.emit(marked)
                } else {
                    // No tabs yet: create the home tab first.
                    val id = useCase.addTabUseCase.addTab("", "Home")
                    Vc.c_2.z(TabUiModel(id, "", "Home", "", true))
                    // Even after the Home tab is added, this emission is an empty list.
                    downstream.emit(emptyList<TabUiModel>())
                }
            }
        }
    }

}
