/*
 * Manages one ad slot: it rotates through a list of ad unit ids, decides whether a new load may
 * start, and turns SDK callbacks into state changes, listener and tracker calls, and entries in a
 * shared record list. The requestAd contract expects a request only after loadAd returns true.
 * After that, onAdRequested, onAdLoaded and onAdFailedToLoad move adState between AdRequesting,
 * AdLoaded and NoAdAvailable. Each request starts a new AdRecord keyed by adKey and requestCount.
 * Later callbacks copy that record with load, failure or impression data and write it back to
 * AdStore.records through updateStoredAdState.
 */
package app.ads

import ads.AdDisplayGate
import ads.model.LoadedTime
import ads.model.ManualBlockModel
import android.app.Activity
import android.util.Log
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import com.google.android.gms.ads.LoadAdError
import listener.AdEventListener
import model.AdFailure
import model.AdRecord
import store.AdStore
import tracking.Tracker

abstract class AdWrapper(
    val adKey: String,
    val adType: AdFormat,
    val adIds: List<String>,
    val tracker: Tracker? = null
) : AdCallbacks {

    /**
     * Index of the id the next rotateAdId call returns; it wraps back to 0 after the last id.
     */
    private var adIdIndex: Int = 0
    /**
     * Replaced on every loadAd call, so callbacks go to the listener from the most recent loadAd.
     */
    private var listener: AdEventListener? = null
    /**
     * Saved on load and passed again to onAdAvailable when loadAd finds an ad already loaded.
     */
    protected var responseInfo: String? = null
    var adState = AdLoadState.NoAdAvailable
        protected set
    /**
     * Fixed at true, so loadAd's "not enabled" error is reached only when AdDisplayGate refuses
     * the placement.
     */
    val enabled: Boolean = true



    /**
     * Incremented in onAdRequested, so the first request is 1; together with adKey it identifies
     * one record in AdStore.
     */
    private var requestCount = 0
    /**
     * Null until the first onAdRequested, so load, failure and impression callbacks before that
     * leave the store unchanged.
     */
    private var currentRecord: AdRecord? = null

    /**
     * Copies the stored list, replaces the entry with the same adKey and requestCount in its
     * current position, or appends it if there is none, then assigns the new list instead of
     * changing the old one.
     */
    fun updateStoredAdState() {
        currentRecord?.let { record ->
            val newAdState = AdStore.records.value.toMutableList().apply {
                val index =
                    indexOfFirst { it.adKey == record.adKey && it.requestCount == record.requestCount }
                /**
                 * Example: with [A#1, A#2] stored, an updated A#2 replaces index 1, while a new
                 * A#3 is added at the end.
                 */
                if (index != -1) {
                    removeAt(index)
                    add(index, record)
                } else {
                    add(record)
                }
            }
            AdStore.records.value = newAdState
        }
    }


    protected var placementKey: String = ""
    protected var currentAdId: String = ""
    /**
     * Passed to every tracker call; nothing in this class adds entries to it.
     */
    protected val dataMap: HashMap<String,Any> = HashMap()


    val pendingRequests = arrayListOf<ManualBlockModel>()

    /**
     * Asks the ad SDK for an ad for [placementKey] when loadAd allows it; the outcome reaches
     * [listener] and the AdCallbacks members.
     */
    abstract fun requestAd(placementKey: String, activity: Activity, trigger: String?, listener: AdEventListener?)

    /** Drops the loaded ad, so the slot can load again. */
    abstract fun reset()

    /** The loaded full-screen ad, or null. */
    abstract fun getShowable(): InterLoader?
    init {
        // Rejecting an empty list here means the adIds[0] fallbacks in getAdId and rotateIds
        // always have an element.
        if (adIds.isEmpty()) {
            throw IllegalArgumentException("Please Provide Ids For key=$adKey, $adType,")
        }
    }

    /**
     * Returns true only when the caller should start a new request. If a request is already in
     * flight it returns false without a callback. If an ad is already loaded it calls
     * onAdAvailable and returns false. A refused gate or a blocking rule gives onAdError with code
     * -1. It throws if no SDK listener is attached.
     */
    fun loadAd(placementKey: String, listener: AdEventListener?): Boolean {
        this.placementKey = placementKey
        val isAdRequesting = adState == AdLoadState.AdRequesting
        val isAdAvailable = isAdLoaded()
        var debugMessage = "$adType loadAd function called,enabled=${enabled},requesting=${isAdRequesting},isAdAvailable=${isAdAvailable}"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)

        this.listener = listener
        if (enabled) {
            val canShow = AdDisplayGate.isEnabled(placementKey, adKey, adType, true)
            if (canShow) {
                if (adState == AdLoadState.AdRequesting) {
                    return false
                }
                if (isAdLoaded()) {
                    listener?.onAdAvailable(adKey, responseInfo)
                    return false
                }
                if (AdDisplayGate.sdkListener == null) {
                    throw java.lang.IllegalArgumentException("Please attach sdk listeners like SdkConfigs.setListener(this)")
                }
                // A matching rule can only restrict App Open requests
                val canLoadRequest = AdDisplayGate.requestRules.firstOrNull {
                    return@firstOrNull it.adKey == adKey && adType == AdFormat.AppOpen
                }?.blockForLoad != true && AdDisplayGate.sdkListener != null

                if (canLoadRequest) {
                    debugMessage = "$adType Request Allowed of key=$adKey"
                    Log.d("adsPlugin", "Admob Ads:" + debugMessage)
                } else {
                    debugMessage = "You Blocked Request Of $adType Ads,Key=$adKey"
                    Log.e("adsPlugin", "Admob Ads:" + debugMessage)
                }
                if (canLoadRequest) {
                    return true
                }
                listener?.onAdError(
                    adKey, "Ad Is Restricted To Load, key=$adKey,type=$adType",
                    -1,
                    null,
                    null
                )
                return false
            }
        }
        // Since enabled is always true, this is reached only when the gate check fails.
        listener?.onAdError(adKey, "$adType Ad is not enabled",-1,null,null)

        return false
    }

    /**
     * Reads the current id without moving the index, and falls back to the first id if the index
     * is out of range.
     */
    fun getAdId(): String {
        return try {

            adIds[adIdIndex]
        } catch (e: Exception) {

            val debugMessage = "Exception In getAdId "
            Log.e("adsPlugin", "Admob Ads:" + debugMessage)
            adIds[0]
        }
    }

    /**
     * Returns the id at the current index, advances the index for the next call, and saves the id
     * in currentAdId for the record made in onAdRequested; every format takes the same path.
     */
    fun rotateAdId(): String {
        val current = adIdIndex
        val id = adIds.count()

        val adIdToReturn = when (adType) {
            AdFormat.BANNER, AdFormat.INTERSTITIAL -> {
                rotateIds(id, current)
            }

            AdFormat.REWARDED_INTERSTITIAL, AdFormat.AppOpen -> {
                rotateIds(id, current)
            }

            AdFormat.NATIVE -> {
                rotateIds(id, current)
            }

            AdFormat.REWARDED -> {
                rotateIds(id, current)
            }
        }
        val debugMessage = "For Request(current=$current,next=$adIdIndex):" + adIdToReturn
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)
        currentAdId = adIdToReturn
        return adIdToReturn
    }

    private fun rotateIds(
        count: Int,
        currentIndex: Int
    ): String {
        val adId = try {
            adIds[currentIndex]
        } catch (e: Exception) {

            adIds[0]

        }
        // With 3 ids the index goes 0→1→2→0, so consecutive requests cycle through all ids in
        // order.
        adIdIndex = if (adIdIndex >= count - 1)
            0
        else
            adIdIndex + 1

        return adId
    }

    fun isAdLoaded(): Boolean = adState == AdLoadState.AdLoaded


    /**
     * Only reports to the tracker and logs; state and records are not touched.
     */
    override fun onAdClicked() {

        val adNetwork = adType
        val adKey = adKey

        tracker?.onAdClicked(adKey, adType, placementKey, dataMap)
        val debugMessage = "$adNetwork Ad Clicked,Key=$adKey"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)
       }

    /**
     * Going back to NoAdAvailable lets the next loadAd start a new request; the failure is saved
     * on the current request's record.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adState = AdLoadState.NoAdAvailable

        val adNetwork: AdFormat = adType
        val adKey = adKey

        currentRecord = currentRecord?.copy(
            loadResult = AdFailure(
                timestamp = System.currentTimeMillis(),
                message = adError.message,
                rawError = adError.toString()
            )
        )
        updateStoredAdState()


        val responseInfo = adError.responseInfo

        val adapterList = responseInfo?.adapterResponses

        // Builds one entry per adapter, with message and code null for adapters that reported no
        // error; the whole list is null when the error has no responseInfo.
        val mapped = if (responseInfo != null && adapterList != null) {
            adapterList.map { item ->
               val errorInfo = item.adError
                val message = errorInfo?.message
                val code = errorInfo?.code

                val source = item
                AdapterResponses(
                    message,
                    code,
                    adSourceId = source.adSourceId,
                    adSourceName = source.adSourceName,
                    adSourceInstanceId = source.adSourceInstanceId,
                    adSourceInstanceName = source.adSourceInstanceName,
                    adapterClassName = source.adapterClassName,
                    credentials = source.credentials,
                    latencyMillis = source.latencyMillis

                )
            }
        } else null

        listener?.onAdError(adKey, adError.message, adError.code, responseInfo?.responseId, mapped)

        val debugMessage = "$adNetwork Ad Failed To Load, msg=${adError.message},code=$adError, Key=$adKey,id=$currentAdId"
        Log.e("adsPlugin", "Admob Ads:" + debugMessage)

        tracker?.onAdFailedToLoad(adError.message, placementKey, dataMap)

    }

    /**
     * Each request gets a fresh record, and the store gets a new entry because its requestCount is
     * new.
     */
    override fun onAdRequested() {
        adState = AdLoadState.AdRequesting
        requestCount += 1
        val adNetwork = adType
        val adKey = adKey

        currentRecord = AdRecord(
            requestCount = requestCount,
            requestTime = System.currentTimeMillis(),
            adKey = adKey,
            adId = currentAdId,
            adType = adType
        )
        updateStoredAdState()
        listener?.onAdRequest(adKey)
        tracker?.onAdRequested(placementKey, dataMap)
        val debugMessage = "$adNetwork Ad Requested,Key=$adKey,Id=$currentAdId"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)

    }

    /**
     * Only logs the revenue; it does not go to the tracker, the listener or the store.
     */
    override fun onPaidEvent(precision: Int, value: Long, currencyCode: String) {

        val adNetwork = adType
        val adKey = adKey

        val debugMessage = "$adNetwork Ad Revenue(value=$value,currency=$currencyCode,precision=$precision),Key=$adKey,id=$currentAdId"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)

    }

    override fun onAdShowedFullScreenContent() {
        tracker?.onAdShowedFullScreenContent(adKey, adType, placementKey, dataMap)

        val adNetwork = adType
        val debugMessage = "$adNetwork Ad Shown,Key=$adKey"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)

    }

    override fun onAdOpened() {
        tracker?.onAdOpened(adKey, adType, placementKey, dataMap)

    }

    override fun onAdClosed() {
        tracker?.onAdClosed(adKey, adType, placementKey, dataMap)

    }

    /**
     * Adds the impression time to the latest request's record.
     */
    override fun onAdImpression() {

        currentRecord = currentRecord?.copy(impressionTime = System.currentTimeMillis())
        updateStoredAdState()

        tracker?.onAdImpression(placementKey, dataMap)

        val adNetwork = adType
        val debugMessage = "$adNetwork Ad Impression,Key=$adKey"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)

    }


    /**
     * While adState stays AdLoaded, loadAd answers with onAdAvailable and this responseInfo
     * instead of starting a request.
     */
    override fun onAdLoaded(responseInfo: String?) {
        adState = AdLoadState.AdLoaded
        this.responseInfo = responseInfo

        currentRecord = currentRecord?.copy(loadResult = LoadedTime(System.currentTimeMillis()))
        updateStoredAdState()

        listener?.onAdAvailable(adKey, responseInfo)
            tracker?.onAdLoaded(placementKey, dataMap)


        val adNetwork = adType
        val id = currentAdId
        val debugMessage = "$adNetwork Ad Loaded,Key=$adKey,id=${id},Listener=${listener}"
        Log.d("adsPlugin", "Admob Ads:" + debugMessage)


    }



}
