/*
 * One helper class serves several unrelated roles, chosen by the constructor: tinting a compound
 * button's drawable or a check mark, reading a button's style attributes, keeping a saved-state
 * provider registry in a LinkedEntryMap with a restored Bundle, and attaching a global layout
 * listener. Its fields are typed Any? and each method casts them to the type its role needs. A
 * method therefore only works on an instance built for that role, and any other call fails at the
 * cast. The boolean fields are likewise reused as once-only guards or precondition flags,
 * depending on the role.
 */
package app.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.TextView

import androidx.lifecycle.k_2

import com.google.android.gms.internal.ads.Ge
import com.google.android.gms.internal.ads.ud

import java.lang.ref.WeakReference
import java.util.LinkedHashSet

class CompoundButtonHelper {
    /**
     * Holds a TextView or CompoundButton, a Ge, or the provider map, depending on which
     * constructor ran.
     */
    val view: Any?

    var tintList: Any? = null

    /**
     * Holds a PorterDuff.Mode for tinting, the Activity from the first constructor, or a
     * SavedStateRegistryHolder once enableSavedStateHandles has run; tintList likewise holds
     * either a ColorStateList, a Ge listener or the restored Bundle.
     */
    var tintMode: Any? = null

    /**
     * Also acts as the run-once guard of attachGlobalLayoutListener.
     */
    var tintListSet = false

    /**
     * Also gates consumeRestoredStateForKey, which throws while this is false.
     */
    var tintModeSet = false

    /**
     * Set only by the no-argument constructor, and required by enableSavedStateHandles.
     */
    var stateSaved = false

    /**
     * Builds the layout-listener role: the activity goes into tintMode, the source into view and
     * the listener into tintList.
     */
    constructor(ac: Activity?, source: Ge?, listener: Ge?) {
        tintMode = ac
        view = source
        tintList = listener
    }

    constructor(
        view: TextView?
        ) {
        this.view = view
    }

    /**
     * Builds the saved-state role with an empty provider map, so enableSavedStateHandles is
     * allowed.
     */
    constructor() {
        this.view = LinkedEntryMap<String, StateProvider>()
        stateSaved = true
    }

    /**
     * Does nothing unless the button has a drawable and at least one tint field was flagged as
     * set.
     */
    fun applyButtonTint() {
        val comBtn = (this.view as CompoundButton)
        val comBtnDrawable: Drawable? = comBtn.buttonDrawable

        if (
            comBtnDrawable != null
            &&
            (this.tintListSet || this.tintModeSet)
        ) {
            // mutate() keeps the tint from reaching other drawables that share the same constant
            // state.
            val drawable = comBtnDrawable.mutate()
            if (this.tintListSet)  {
                drawable.setTintList(this.tintList as ColorStateList?)
            }

            if (this.tintModeSet) {
                drawable.setTintMode(this.tintMode as PorterDuff.Mode?)
            }

            // Copies the button's current state so the tint color matches states such as checked
            // or pressed right away.
            if (drawable.isStateful()) {
                drawable.setState(comBtn.getDrawableState())
            }

            comBtn.setButtonDrawable(drawable)
        }
    }

    /**
     * Follows the same steps as applyButtonTint, but for the check mark drawable of a
     * CheckableCompound.
     */
    fun applyCheckMarkTint() {
        val chkBtn = (this.view as CheckableCompound)
        val chkBtnDrawable: Drawable? = chkBtn.checkMarkDrawable

        if (
            chkBtnDrawable != null
            &&
            (this.tintListSet || this.tintModeSet)
        ) {
            val drawable = chkBtnDrawable.mutate()

            if (this.tintListSet)  {
                drawable.setTintList(this.tintList as ColorStateList?)
            }

            if (this.tintModeSet) {
                drawable.setTintMode(this.tintMode as PorterDuff.Mode?)
            }

            if (drawable.isStateful()) {
                drawable.setState(chkBtn.getDrawableState())
            }

            chkBtn.setCheckMarkDrawable(drawable)
        }
    }

    /**
     * Each key's bundle is returned once and then removed; once the restored Bundle is empty,
     * tintList is cleared so every later call returns null. Example: restored keys a and b;
     * consuming a returns its bundle, and asking for a again gives null; consuming b then clears
     * tintList.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        if (!this.tintModeSet) {
            throw IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        }

        if (this.tintList != null) {
            val result = (this.tintList as Bundle).getBundle(key)
            (this.tintList as Bundle?)?.remove(key)
            if (this.tintList == null || (this.tintList as Bundle).isEmpty) {
                this.tintList = null
            }

            return result
        }

        return null
    }

    /**
     * Scans the map in insertion order and returns the provider stored under the fixed key, or
     * null if no entry has that key.
     */
    fun findSavedStateHandlesProvider(): StateProvider? {
        val iterator: Iterator<*> = (this.view as LinkedEntryMap<*, *>).iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key as String?
            val provider = entry.value as StateProvider?
            if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider") {
                return provider
            }
        }
        return null
    }

    /**
     * Reads the compound-button attributes with the given default style, saves them against the
     * view, then applies the button drawable, tint list and tint mode; the finally block recycles
     * the styled attributes even if loading throws.
     */
    fun readStyleAttributes(attributeSet: AttributeSet?, defStyleAttr : Int) {
        val btn = (this.view as CompoundButton)

        val context = btn.getContext()
        val codesArray: IntArray = StyleableAttrs.compoundButton
        val styledAttrs: StyledAttributes = StyledAttributes.obtain(context, attributeSet, codesArray, defStyleAttr)
        val attrs = styledAttrs.typedArray as TypedArray

        ViewAttributes.save(btn, btn.getContext(), codesArray, attributeSet, styledAttrs.typedArray as TypedArray, defStyleAttr)
        try {
            // A drawable from attribute 1 takes precedence over attribute 0
            run buttonDrawable@{
                // A resource id of 0 counts as absent; if attribute 1 cannot be found as a
                // resource, the code falls back to attribute 0.
                if (attrs.hasValue(1)) {
                    val resId = attrs.getResourceId(1, 0)
                    if (resId != 0) {
                        try {
                            btn.setButtonDrawable(DrawableLoader.load(btn.getContext(), resId))
                            return@buttonDrawable
                        } catch (ignore: Resources.NotFoundException) {
                        }
                    }
                }

                if (attrs.hasValue(0)) {
                    val resIdx = attrs.getResourceId(0, 0)
                    if (resIdx != 0) {
                        btn.setButtonDrawable(DrawableLoader.load(btn.getContext(), resIdx))
                    }
                }
            }

            if (attrs.hasValue(2)) {
                btn.setButtonTintList(styledAttrs.getColorStateList(2))
            }

            if (attrs.hasValue(3)) {
                // The tint mode is read with -1 as its default and passed to parseMode together
                // with a null fallback.
                btn.setButtonTintMode(
                    PorterDuffHelper.parseMode(
                        attrs.getInt(3, -1),
                        null
                    )
                )
            }
        } finally {
            styledAttrs.recycle()
        }
    }


    /**
     * If getEntry finds an entry for the key, the map is left unchanged and
     * IllegalArgumentException is thrown. Otherwise a new entry is appended at the tail of the
     * doubly linked list and size grows by one. Example: into an empty map, "x" becomes both head
     * and tail with size 1; then "y" is linked after "x" and becomes the tail with size 2.
     */
    fun registerSavedStateProvider(key: String?, provider: StateProvider) {
        val map = this.view as LinkedEntryMap<String?, StateProvider>
        val existing: LinkedEntry<String?, StateProvider>? = map.getEntry(key)
        val oldValue : Any? = if (existing != null) {
            existing.value
        } else {
            val newEntry = LinkedEntry(key, provider)
            map.size++
            val last = map.tail

            if (last == null) {
                map.head = newEntry
                map.tail = newEntry
            } else {
                last.next = newEntry
                newEntry.prev = last
                map.tail = newEntry
            }
            null
        }

        if ((oldValue as StateProvider?) != null) {
            throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
        }
    }

    /**
     * Reuses an existing SavedStateRegistryHolder or creates one in tintMode. It then checks by
     * reflection that k_2 has a no-argument constructor, throwing IllegalArgumentException if not.
     * Finally it records k_2's class name in the holder's LinkedHashSet, where repeated calls add
     * no duplicates.
     */
    fun enableSavedStateHandles() {
        if (!this.stateSaved) {
            throw IllegalStateException("Can not perform this action after onSaveInstanceState")
        }

        this.tintMode = (this.tintMode as SavedStateRegistryHolder?)
            ?: SavedStateRegistryHolder(this)

        try {
            k_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class ${k_2::class.java.simpleName} must have " +
                        "default constructor in order to be automatically recreated",
                e
            )
        }

        (this.tintMode as SavedStateRegistryHolder?)?.let {
            (it.classes as LinkedHashSet<String>).add(k_2::class.java.name)
        }
    }

    /**
     * Runs once per instance. With an Activity present, the listener is added to the decor view's
     * observer. A ud holder is then built from the Ge view and the listener, and m1 is called only
     * when the view it holds weakly is still reachable and its observer is alive.
     */
    fun attachGlobalLayoutListener() {
        if(!this.tintListSet) {
            val activity = this.tintMode as Activity?
            val listener = this.tintList as Ge?
            var observer: ViewTreeObserver? = null
            if (activity != null) {
                val window = activity.window
                val decorView: View? = window?.decorView
                val viewTreeObserver = decorView?.viewTreeObserver

                viewTreeObserver?.addOnGlobalLayoutListener(listener)
            }

            val layoutConfig = Ads.shared.layoutConfig
            val holder = ud(
                this.view as Ge?,
                listener
            )
            val view = (holder.E as WeakReference<*>).get() as View?
            if (view != null) {
                val viewTreeObserver = view.viewTreeObserver
                // Calling methods on a ViewTreeObserver that is no longer alive throws
                // IllegalStateException, hence the isAlive check.
                if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                    observer = viewTreeObserver
                }
            }

            if (observer != null) {
                holder.m1(observer)
            }

            this.tintListSet = true
        }
    }
}
