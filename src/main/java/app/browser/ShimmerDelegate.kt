/*
 * Gives one abstract base several unrelated jobs, each picked by the constructor that fills the
 * single untyped `state` field. Each method casts `state` to the type it expects: a bounded key
 * pool, a reusable timeline window for player navigation, a ServiceHub for service getters, a
 * ShimmerConfig for attribute parsing and gradient setup, an ad map, or a fragment Operation. A
 * method only works on an instance built by the matching constructor; any other `state` makes its
 * cast fail. The player methods also cast `this` to PlayerImpl and leave the actual move to the
 * subclass's `seekTo`.
 */
package app.browser

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import app.ads.AdWrapper
import app.analytics.AnalyticsCollector
import app.catalog.Catalog
import app.chars.CharTables
import app.check.Preconditions
import app.fragment.Operation
import app.layout.LayoutChange
import app.loader.DelegatingLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRequest
import app.loader.LoaderSource
import app.media.Player
import app.media.TimelineWindow
import app.player.PlayerImpl
import app.pool.PoolKey
import app.render.Target
import app.shimmer.ShimmerConfig
import app.state.Policies
import app.state.States
import app.tasks.FontRequestHolder
import app.text.Messages
import app.util.MediaUtil
import app.validation.ValidationResult
import app.views.ViewStates
import com.google.android.gms.internal.ads.MB
import com.google.android.gms.internal.ads.pd
import java.util.ArrayDeque
import java.util.HashMap
import java.util.LinkedHashMap

abstract class ShimmerDelegate : ServiceContext, Player, LoaderFactory {

	/**
	 * Left null by the no-argument constructor, so every method that casts it fails on such an
	 * instance.
	 */
	@JvmField
	var state: Any? = null

	constructor(kind: Int) {
		// Kinds not listed, such as 0 or 5, fall to the last branch and get a DelegateHolder,
		// which only `ApkValidator` reads.
		when (kind) {
			4 -> state = LinkedHashMap<Any?, Any?>()
			// Scratch window that `getDuration` and the `isCurrent*` checks fill on each call.
			6 -> state = TimelineWindow()
			7 -> {
				// Initializes the shared char table before the pool is created
				CharTables.CHARS
				// The initial capacity matches the 20-entry cap that `recycle` enforces.
				state = ArrayDeque<PoolKey>(20)
			}
			// Read by `applyAttributes` and `prepareConfig`.
			9 -> state = ShimmerConfig()
			11 -> state = States.mutableStateOf(false, Policies.STRUCTURAL)
			else -> state = DelegateHolder(16, this)
		}
	}

	constructor(value: Any?) {
		state = value
	}

	/**
	 * Starts an empty map from name to ad, which `lookupEntry` reads.
	 */
	constructor(catalog: Catalog) {
		state = HashMap<String, AdWrapper>()
	}

	constructor(hub: ServiceHub) {
		// Rejects null up front, so the hub getters below can cast `state` without a null case.
		Preconditions.checkNotNull(hub)
		state = hub
	}

	constructor(operation: Operation) {
		state = operation
	}

	constructor()

	/** Returns the key to the pool unless it already holds 20 entries. */
	open fun recycle(key: PoolKey) {
		val pool = this.state as ArrayDeque<PoolKey>
		// When the pool already holds 20 keys the key is dropped. At 19 it is added and the size
		// becomes 20, so the next call drops its key.
		if (pool.size < 20) {
			pool.offer(key)
		}
	}

	/**
	 * An empty timeline or a playing ad means no move. Otherwise the next index is looked up, then
	 * looked up again on a fresh timeline. A target equal to the current index is a wrap onto the
	 * same item and passes true to `seekTo`. With no next item, a live and dynamic window still
	 * seeks within the current item.
	 */
	open fun seekToNext() {
		val player = this as PlayerImpl
		if (!player.getTimeline().isEmpty() && !player.isPlayingAd()) {
			val timeline = player.getTimeline()
			val next: Int
			if (timeline.isEmpty()) {
				next = -1
			} else {
				val current = player.getCurrentIndex()
				player.verifyThread()
				val repeatMode = player.repeatMode
				// Repeat mode 1 is passed to the timeline as 0. Every other mode, for example 2,
				// goes through unchanged.
				val mode = if (repeatMode == 1) 0 else repeatMode
				player.verifyThread()
				next = timeline.getNextIndex(current, mode, player.shuffleEnabled)
			}
			if (next != -1) {
				val refreshed = player.getTimeline()
				val target: Int
				if (refreshed.isEmpty()) {
					target = -1
				} else {
					val current = player.getCurrentIndex()
					player.verifyThread()
					val repeatMode = player.repeatMode
					val mode = if (repeatMode == 1) 0 else repeatMode
					player.verifyThread()
					target = refreshed.getNextIndex(current, mode, player.shuffleEnabled)
				}
				if (target == -1) {
					onSeekIgnored()
				} else if (target == player.getCurrentIndex()) {
					seekTo(player.getCurrentIndex(), -9223372036854775807L, true)
				} else {
					seekTo(target, -9223372036854775807L, false)
				}
			} else if (isCurrentLive() && isCurrentDynamic()) {
				seekTo(player.getCurrentIndex(), -9223372036854775807L, false)
			} else {
				onSeekIgnored()
			}
			return
		}
		onSeekIgnored()
	}

	/** Moves the position by the offset, clamped to zero and to the known duration. */
	open fun seekBy(offsetMs: Long, command: Int) {
		val player = this as PlayerImpl
		val target = player.getCurrentPosition() + offsetMs
		player.verifyThread()
		val duration: Long
		if (player.isPlayingAd()) {
			// During an ad the limit is that ad's own length: `player.period` is filled for the
			// playing period, then the ad's microseconds are converted to milliseconds.
			val info = player.playbackInfo
			val periodId = info.periodId
			val uid = periodId.periodUid
			val timeline = info.timeline
			val period = player.period
			timeline.getPeriodByUid(uid, period)
			duration = MediaUtil.usToMs(period.getAdDurationUs(periodId.adGroupIndex, periodId.adIndexInGroup))
		} else {
			duration = player.getDuration()
		}
		// When the duration equals the value `getDuration` returns for an empty timeline, only the
		// lower bound of zero applies.
		val position = Math.max(if (duration != -9223372036854775807L) Math.min(target, duration) else target, 0L)
		seekTo(player.getCurrentIndex(), position, false)
	}

	/**
	 * On a live window that is not seekable, it can only jump to the previous item or do nothing.
	 * Elsewhere it goes to the previous item only when the position is within
	 * `seekBackThresholdMs`. With a threshold of 3000, position 2000 goes back an item, while 5000
	 * restarts the current item at 0.
	 */
	open fun seekToPrevious() {
		val player = this as PlayerImpl
		if (!player.getTimeline().isEmpty() && !player.isPlayingAd()) {
			val timeline = player.getTimeline()
			val previous: Int
			if (timeline.isEmpty()) {
				previous = -1
			} else {
				val current = player.getCurrentIndex()
				player.verifyThread()
				val repeatMode = player.repeatMode
				val mode = if (repeatMode == 1) 0 else repeatMode
				player.verifyThread()
				previous = timeline.getPreviousIndex(current, mode, player.shuffleEnabled)
			}
			val hasPrevious = previous != -1
			if (isCurrentLive() && !isCurrentSeekable()) {
				if (hasPrevious) {
					val refreshed = player.getTimeline()
					val target: Int
					if (refreshed.isEmpty()) {
						target = -1
					} else {
						val current = player.getCurrentIndex()
						player.verifyThread()
						val repeatMode = player.repeatMode
						val mode = if (repeatMode == 1) 0 else repeatMode
						player.verifyThread()
						target = refreshed.getPreviousIndex(current, mode, player.shuffleEnabled)
					}
					if (target == -1) {
						onSeekIgnored()
					} else if (target == player.getCurrentIndex()) {
						seekTo(player.getCurrentIndex(), -9223372036854775807L, true)
					} else {
						seekTo(target, -9223372036854775807L, false)
					}
				} else {
					onSeekIgnored()
				}
			} else {
				if (hasPrevious) {
					val position = player.getCurrentPosition()
					player.verifyThread()
					if (position <= player.seekBackThresholdMs) {
						val refreshed = player.getTimeline()
						val target: Int
						if (refreshed.isEmpty()) {
							target = -1
						} else {
							val current = player.getCurrentIndex()
							player.verifyThread()
							val repeatMode = player.repeatMode
							val mode = if (repeatMode == 1) 0 else repeatMode
							player.verifyThread()
							target = refreshed.getPreviousIndex(current, mode, player.shuffleEnabled)
						}
						if (target == -1) {
							onSeekIgnored()
							return
						}
						if (target == player.getCurrentIndex()) {
							seekTo(player.getCurrentIndex(), -9223372036854775807L, true)
							return
						}
						seekTo(target, -9223372036854775807L, false)
						return
					}
				}
				// Reached when there is no previous item or the position is past the threshold.
				seekTo(player.getCurrentIndex(), 0L, false)
			}
			return
		}
		onSeekIgnored()
	}

	/**
	 * Works only on the instance built by the fallback branch of the kind constructor.
	 */
	open val ApkValidator: ValidationResult
		get() = pd.a.a(this.state as DelegateHolder)

	/**
	 * Like the other hub getters it needs the ServiceHub constructor. The check runs on every
	 * read, not just the first.
	 */
	open val folderManager: FolderManager
		get() {
			val deleteFolder = (this.state as ServiceHub).folderManager
			ServiceHub.ensureRegistered(deleteFolder)
			return deleteFolder
		}

	open val requestDispatcher: RequestDispatcher
		get() {
			val requestDispatcher = (this.state as ServiceHub).requestDispatcher
			ServiceHub.ensureRegistered(requestDispatcher)
			return requestDispatcher
		}

	/**
	 * Acts on the same media source that `getMediaSource` returns, checked the same way before
	 * `shutdown`.
	 */
	open fun closeResources() {
		val mediaSource = (this.state as ServiceHub).mediaSource
		ServiceHub.ensureInitialized(mediaSource)
		mediaSource.shutdown()
	}

	/**
	 * Unlike the media source and controller getters, this returns the hub value without a check.
	 */
	override fun getContext(): Context {
		return (this.state as ServiceHub).context
	}

	/** Fills the color and position arrays of the config for its shape. */
	open fun prepareConfig(): ShimmerConfig {
		// Fills the existing `colors` and `positions` arrays in place and needs at least four
		// entries in each.
		val builderImpl = this.state as ShimmerConfig
		val event = builderImpl.shape
		val newPoiPoint = builderImpl.colors
		// Any shape other than 1 gives a band of base, highlight, highlight, base. Shape 1 gives
		// highlight, highlight, base, base.
		if (event != 1) {
			newPoiPoint[0] = builderImpl.baseColor
			val i = builderImpl.baseColor
			newPoiPoint[1] = builderImpl.highlightColor
			newPoiPoint[2] = builderImpl.highlightColor
			newPoiPoint[3] = i
		} else {
			newPoiPoint[0] = builderImpl.highlightColor
			newPoiPoint[1] = builderImpl.highlightColor
			newPoiPoint[2] = builderImpl.baseColor
			newPoiPoint[3] = builderImpl.baseColor
		}
		val newCenter = builderImpl.positions
		if (event != 1) {
			// Example: intensity 0 with dropoff 0.5 gives [0.25, 0.4995, 0.5005, 0.75]. The 0.001
			// keeps the two middle stops apart even at intensity 0. With intensity 1, the first
			// value (1-1-0.5)/2 = -0.25 is clamped to 0.
			newCenter[0] = Math.max((1.0f - builderImpl.intensity - builderImpl.dropoff) / 2.0f, 0.0f)
			newCenter[1] = Math.max((1.0f - builderImpl.intensity - 0.001f) / 2.0f, 0.0f)
			newCenter[2] = Math.min((builderImpl.intensity + 1.0f + 0.001f) / 2.0f, 1.0f)
			newCenter[3] = Math.min((builderImpl.intensity + 1.0f + builderImpl.dropoff) / 2.0f, 1.0f)
		} else {
			// Example: intensity 0.2 with dropoff 0.5 gives [0, 0.2, 0.7, 1].
			newCenter[0] = 0.0f
			newCenter[1] = Math.min(builderImpl.intensity, 1.0f)
			newCenter[2] = Math.min(builderImpl.intensity + builderImpl.dropoff, 1.0f)
			newCenter[3] = 1.0f
		}
		return builderImpl
	}

	override val analyticsCollector: AnalyticsCollector
		get() = (this.state as ServiceHub).analyticsCollector

	/**
	 * Only attributes present in the array are read; absent ones keep the config's current values.
	 * On a bad value it throws IllegalArgumentException, and fields already assigned earlier in
	 * the order stay changed.
	 */
	open fun applyAttributes(e: TypedArray): ShimmerDelegate {
		val playerCommand = e.hasValue(3)
		val builderImpl = this.state as ShimmerConfig
		if (playerCommand) {
			builderImpl.clipToChildren = e.getBoolean(3, builderImpl.clipToChildren)
		}
		if (e.hasValue(0)) {
			builderImpl.autoStart = e.getBoolean(0, builderImpl.autoStart)
		}
		// Alpha attributes replace the top byte of the color
		if (e.hasValue(1)) {
			// The fraction is clamped to 0..1 and scaled: 0.3 × 255 = 76.5 truncates to 76, which
			// becomes the alpha. The low 24 color bits are kept.
			builderImpl.baseColor = ((Math.min(1.0f, Math.max(0.0f, e.getFloat(1, 0.3f))) * 255.0f).toInt() shl 24) or (builderImpl.baseColor and 0xffffff)
		}
		if (e.hasValue(11)) {
			builderImpl.highlightColor = ((Math.min(1.0f, Math.max(0.0f, e.getFloat(11, 1.0f))) * 255.0f).toInt() shl 24) or (builderImpl.highlightColor and 0xffffff)
		}
		if (e.hasValue(7)) {
			// Read as an Int and widened, so the current duration is truncated to Int when used as
			// the default.
			e.getInt(7, builderImpl.duration.toInt()).toLong().let {
				if (it < 0L) {
					throw IllegalArgumentException(MB.i(it, "Given a negative duration: "))
				}
				builderImpl.duration = it
			}
		}
		if (e.hasValue(14)) {
			builderImpl.repeatCount = e.getInt(14, builderImpl.repeatCount)
		}
		if (e.hasValue(15)) {
			e.getInt(15, builderImpl.repeatDelay.toInt()).toLong().let {
				if (it < 0L) {
					throw IllegalArgumentException(MB.i(it, "Given a negative repeat delay: "))
				}
				builderImpl.repeatDelay = it
			}
		}
		if (e.hasValue(16)) {
			builderImpl.repeatMode = e.getInt(16, builderImpl.repeatMode)
		}
		if (e.hasValue(5)) {
			val direction = e.getInt(5, builderImpl.direction)
			// Values 1 to 3 are kept and any other, for example 5, becomes 0.
			builderImpl.direction = if (direction == 1) 1
			else if (direction == 2) 2
			else if (direction == 3) 3
			else 0
		}
		if (e.hasValue(17)) {
			// Any shape value other than 1 is stored as 0.
			builderImpl.shape = if (e.getInt(17, builderImpl.shape) == 1) 1 else 0
		}
		if (e.hasValue(6)) {
			e.getFloat(6, builderImpl.dropoff).let {
				if (it < 0.0f) {
					throw IllegalArgumentException("Given invalid dropoff value: $it")
				}
				builderImpl.dropoff = it
			}
		}
		if (e.hasValue(9)) {
			// Zero is accepted; only negative pixel sizes throw.
			e.getDimensionPixelSize(9, builderImpl.fixedWidth).let {
				if (it < 0) {
					throw IllegalArgumentException(Messages.withPrefix(it, "Given invalid width: "))
				}
				builderImpl.fixedWidth = it
			}
		}
		if (e.hasValue(8)) {
			e.getDimensionPixelSize(8, builderImpl.fixedHeight).let {
				if (it < 0) {
					throw IllegalArgumentException(Messages.withPrefix(it, "Given invalid height: "))
				}
				builderImpl.fixedHeight = it
			}
		}
		if (e.hasValue(13)) {
			e.getFloat(13, builderImpl.intensity).let {
				if (it < 0.0f) {
					throw IllegalArgumentException("Given invalid intensity value: $it")
				}
				builderImpl.intensity = it
			}
		}
		if (e.hasValue(19)) {
			e.getFloat(19, builderImpl.widthRatio).let {
				if (it < 0.0f) {
					throw IllegalArgumentException("Given invalid width ratio: $it")
				}
				builderImpl.widthRatio = it
			}
		}
		if (e.hasValue(10)) {
			e.getFloat(10, builderImpl.heightRatio).let {
				if (it < 0.0f) {
					throw IllegalArgumentException("Given invalid height ratio: $it")
				}
				builderImpl.heightRatio = it
			}
		}
		if (e.hasValue(18)) {
			// No range check applies, so any float, including a negative one, is stored.
			builderImpl.tilt =
				e.getFloat(18, builderImpl.tilt)
		}
		// Returns the subclass's own instance so calls can be chained.
		return this.self()
	}

	override fun getPlaybackController(): PlaybackController {
		val orientationAngles = (this.state as ServiceHub).playbackController
		ServiceHub.ensureInitialized(orientationAngles)
		return orientationAngles
	}

	override fun getEventTracker(): FontRequestHolder {
		return (this.state as ServiceHub).eventTracker
	}

	/**
	 * Returns null for a name not in the map. Needs the Catalog constructor.
	 */
	open fun lookupEntry(key: String): AdWrapper? {
		return (this.state as HashMap<String, AdWrapper>)[key]
	}

	override fun getMediaSource(): MediaSource {
		val mediaSource = (this.state as ServiceHub).mediaSource
		ServiceHub.ensureInitialized(mediaSource)
		return mediaSource
	}

	/**
	 * On an empty timeline it returns the value `seekBy` treats as having no upper bound.
	 * Otherwise the current window's length is converted from microseconds to milliseconds.
	 */
	open fun getDuration(): Long {
		val player = this as PlayerImpl
		val timeline = player.getTimeline()
		return if (timeline.isEmpty()) -9223372036854775807L
		else MediaUtil.usToMs(timeline.getWindow(player.getCurrentIndex(), this.state as TimelineWindow, 0L).durationUs)
	}

	/**
	 * Builds a new DelegatingLoader on every call, so `state` must be a LoaderSource.
	 */
	override fun createLoader(request: LoaderRequest): Loader {
		return DelegatingLoader(2, this.state as LoaderSource)
	}

	/**
	 * Only checks the calling thread; all three seek methods call it when a request leads to no
	 * move.
	 */
	open fun onSeekIgnored() {
		(this as PlayerImpl).verifyThread()
	}

	open fun isCommandAvailable(command: Int): Boolean {
		val player = this as PlayerImpl
		player.verifyThread()
		// Answers by the bit at index `command` in the player's available-command flags.
		return player.availableCommands.flags.bits.get(command)
	}

	open fun isCurrentDynamic(): Boolean {
		val player = this as PlayerImpl
		val timeline = player.getTimeline()
		// Overwrites the shared window, as do `isCurrentLive` and `isCurrentSeekable`. All three
		// return false on an empty timeline.
		return !timeline.isEmpty() && timeline.getWindow(player.getCurrentIndex(), this.state as TimelineWindow, 0L).isDynamic
	}

	open fun isCurrentLive(): Boolean {
		val player = this as PlayerImpl
		val timeline = player.getTimeline()
		return !timeline.isEmpty() && timeline.getWindow(player.getCurrentIndex(), this.state as TimelineWindow, 0L).isLive()
	}

	open fun isCurrentSeekable(): Boolean {
		val player = this as PlayerImpl
		val timeline = player.getTimeline()
		return !timeline.isEmpty() && timeline.getWindow(player.getCurrentIndex(), this.state as TimelineWindow, 0L).isSeekable
	}

	/** True unless exactly one of the current and the final state is 2. */
	open fun isStateConsistent(): Boolean {
		val operation = this.state as Operation
		val view: View? = operation.fragment.rootView
		// A missing root view counts as state 0.
		val current = if (view != null) ViewStates.stateOf(view) else 0
		val finalState = operation.finalState
		// Example: current 2 and final 3 gives false, current 1 and final 3 gives true, and both 2
		// gives true.
		return current == finalState || current != 2 && finalState != 2
	}

	/**
	 * The seek methods pass true as the last argument only when the target index equals the
	 * current index.
	 */
	abstract fun seekTo(index: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

	abstract fun accept(value: Any?)

	abstract fun applyChange(change: LayoutChange)

	abstract fun start()

	abstract fun stop()

	abstract fun bind(target: Target)

	abstract fun getName(): String

	abstract fun get(): Any?

	abstract fun create(): Any?

	abstract fun self(): ShimmerDelegate
}
