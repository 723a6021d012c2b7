/*
 * A singleton that sends ad requests to a list of registered ad network objects and reports their
 * shared state through global flows. Networks are created by reflection in addNetwork, configured
 * by loadJson through matching type, and started by init; each network reports back through
 * onAdNetworkInitialized. Load and show calls check each network against a unit interface and stop
 * at the first network that returns true. initAllAdsWithAppOpen loads the app open ad first, then
 * loads banner and takeover ads from its outcome. A process-wide stop event marks the app as
 * minimized so that the next onResume tries to show an app open ad.
 */
package com.ads.admanager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ads.admanager.exceptions.NoModuleFoundException
import com.ads.common.Settings
import com.ads.commonmanagers.BaseAdNetwork
import com.ads.commonmanagers.Prefs
import com.ads.commonmanagers.allViewsOfTypeT
import com.ads.commonmanagers.getMainContainer
import com.ads.commonmanagers.listeners.IAdListener
import com.ads.commonmanagers.listeners.IAppOpenLoadListener
import com.ads.commonmanagers.listeners.IBannerListener
import com.ads.commonmanagers.listeners.INativeListener
import com.ads.commonmanagers.listeners.INetworkListener
import com.ads.commonmanagers.listeners.IRewardListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.AllInitialized
import com.ads.commonmanagers.states.NetworkState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.ads.commonmanagers.units.IAppOpenUnit
import com.ads.commonmanagers.units.IBannerUnit
import com.ads.commonmanagers.units.INativeUnit
import com.ads.commonmanagers.units.ITakeoverUnit
import com.ads.commonmanagers.units.IVideoRewardUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

object AdManager : INetworkListener, LifecycleObserver {

    /**
     * Set by init; told when the last network finishes initializing.
     */
    private var adManagerListener: IAdManagerListener? = null
    /**
     * Set on process stop and cleared by init and by onResume, so one return from background gives
     * at most one app open show attempt.
     */
    private var appIsMinimized = false
    /**
     * Insertion order is priority: every loop that stops on the first true result asks earlier
     * added networks first.
     */
    private val adNetworks = arrayListOf<BaseAdNetwork>()
    /**
     * Must be set by loadJson before initAllAdsWithAppOpen runs with app open on, because that
     * path reads otherUnitsLoadDelay; a lateinit read before assignment throws.
     */
    private lateinit var settings: Settings

    /**
     * Overwritten by init; forced false when no registered network implements IAppOpenUnit.
     */
    private var useAppOpen = true

    /**
     * Gate for loadBanner: cleared when an app open load starts and set true in
     * startLoadOtherAdsAfterAppOpen, so banners wait until the app open outcome is known.
     */
    internal var appOpenLoadFinished = false

    internal var appOpenLoadListener: IAppOpenLoadListener? = null

    /**
     * Observes the whole process lifecycle, so ON_STOP means the app went to background, not that
     * one activity stopped.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appMinimize() {
        appIsMinimized = true
    }

    /**
     * Only networks already added receive the ids, so call this after addNetwork.
     */
    fun addTestDevice(deviceIds: ArrayList<String>): AdManager {
        for (network in adNetworks) {
            network.addTestDevice(deviceIds)
        }
        return this
    }

    /**
     * Setting entries with no registered network of the same type are skipped, and registered
     * networks with no entry are left untouched.
     */
    fun loadJson(json: String): AdManager {
        settings = gson.fromJson(json, Settings::class.java)

        for (settingNetwork in settings.networks) {
            val network =
                adNetworks.firstOrNull { it.type == settingNetwork.type }
            network?.setAdNetwork(settingNetwork)
        }

        return this
    }

    /**
     * Uses the first Kotlin constructor with exactly one parameter and passes this object; with no
     * such constructor, network stays null and the !! throws, which is reported as
     * NoModuleFoundException like any other failure.
     */
    fun <T : BaseAdNetwork> addNetwork(kClass: Class<T>): AdManager {
        try {
            var network: BaseAdNetwork? = null

            for (constructor in kClass.kotlin.constructors) {
                if (constructor.parameters.size == 1) {
                    network = constructor.call(this)
                    break
                }
            }

            adNetworks.add(network!!)
        } catch (ex: Exception) {
            throw NoModuleFoundException("Module named ${kClass.simpleName} not found")
        }
        return this
    }

    fun init(
        activity: Activity,
        listener: IAdManagerListener? = null,
        /*Set true to use app open in this session; ignored when no network supports app open*/
        useAppOpen: Boolean = true
    ): AdManager {

        // Clears a stop that was seen before init, so the first onResume does not show an app open
        // ad.
        appIsMinimized = false

        // Only checks that some network implements IAppOpenUnit; the caller's flag is kept only in
        // that case.
        val appOpenADNetwork = adNetworks.firstOrNull() {
            it is IAppOpenUnit
        }

        if (appOpenADNetwork != null) {
            this.useAppOpen = useAppOpen
        } else {
            this.useAppOpen = false
        }

        // Prefs is ready before any network starts.
        Prefs.init(activity)
        adManagerListener = listener
        // Each network reports completion back through onAdNetworkInitialized.
        for (network in adNetworks) {
            network.initManager(activity)
        }

        return this
    }

    /**
     * Ignores which network called and recounts all of them. With three networks, the first two
     * reports leave counts of 2 and 1, and only the third reaches 0 and emits; any later call
     * while all are initialized emits again.
     */
    override fun onAdNetworkInitialized(baseAdNetwork: BaseAdNetwork) {
        val notInitCount = adNetworks.count {
            !it.isInit
        }

        if (notInitCount == 0) {
            provideNetworkState().emitInGlobalScope(
                AllInitialized
            )
            adManagerListener?.allAdNetworkInitialized()
        }
    }

    /**
     * Takeover ads load once the app open ad has loaded or failed to load,
     * and again after the configured delay; banner ads load only when it fails.
     * See appOpenLoadListener function argument.
     */

    fun initAllAdsWithAppOpen(
        activity: Activity,
        appOpenLoadL: IAppOpenLoadListener? = null
    ) {

        // Kept so startLoadOtherAdsAfterAppOpen can pass the app open outcome to the caller.
        appOpenLoadListener = appOpenLoadL

        if (useAppOpen) {
            // Both outcomes lead to startLoadOtherAdsAfterAppOpen; only failure passes error=true,
            // which also loads the banner.
            loadAppOpen(
                activity,
                object : IAppOpenLoadListener {
                    override fun onAppOpenLoaded() {
                        startLoadOtherAdsAfterAppOpen(activity)
                    }

                    override fun onAppOpenFailedToLoad(error: String?) {
                        startLoadOtherAdsAfterAppOpen(activity, error, true)
                    }
                }
            )

            // A separate timer that loads takeover ads again whatever the app open result; a delay
            // of 3 gives 3000 ms, so takeover loads can run twice.
            val loadTakeoverAdsHandler = Handler(Looper.getMainLooper())
            loadTakeoverAdsHandler.postDelayed({
                loadTakeoverAds(activity)
            }, settings.otherUnitsLoadDelay * 1000L)
        } else {
            // Handled as an app open failure, so banner and takeover ads load at once and the
            // caller's onAppOpenFailedToLoad receives this message.
            startLoadOtherAdsAfterAppOpen(activity, "App open not use in this session!", true)
        }
    }

    internal fun startLoadOtherAdsAfterAppOpen(
        activity: Activity,
        errorMessage: String? = null,
        error: Boolean = false
    ) {
        // Must come before loadBanner below, or its gate would drop the request.
        appOpenLoadFinished = true
        if (error) {
            appOpenLoadListener?.onAppOpenFailedToLoad(errorMessage)
            loadBanner(activity)
        } else {
            appOpenLoadListener?.onAppOpenLoaded()
        }
        loadTakeoverAds(activity)
    }

    /**
     * Does nothing when useAppOpen is false, and then the listener is never called.
     */
    fun initOnlyAppOpen(activity: Activity, innerLoadListener: IAppOpenLoadListener? = null) {
        loadAppOpen(
            activity,
            AppOpenOnlyLoadListener(innerLoadListener)
        )
    }

    /**
     * A null names list is passed to every network unchanged.
     */
    fun loadTakeoverAds(activity: Activity, names: ArrayList<String>? = null): AdManager {
        for (network in adNetworks) {
            network.loadTakeOverAds(activity, names)
        }
        return this
    }

    private fun loadAppOpen(activity: Activity, loadListener: IAppOpenLoadListener?) {
        if (useAppOpen) {
            // Clearing the flag blocks loadBanner until this load reports back.
            appOpenLoadFinished = false
            for (network in adNetworks) {
                if (network is IAppOpenUnit) {
                    // Stops at the first network that accepts the load; later app open networks
                    // are not asked.
                    if (network.loadAppOpen(activity, loadListener))
                        break
                }
            }
        }
    }

    fun showAppOpen(
        activity: Activity,
        listener: IAdListener? = null
    ): Boolean {
        // any stops at the first network whose show returns true, and the result is false when
        // none shows.
        return adNetworks.any { network ->
            if (network is IAppOpenUnit)
                network.showAppOpenAd(activity, listener)
            else false
        }
    }

    fun loadBanner(
        activity: Activity,
        iBannerListener: IBannerListener? = null
    ) {
        // Returns silently if the app open load is unfinished or the main container holds no
        // AdManagerBanner.
        if (appOpenLoadFinished) {
            val mainContainer = activity.getMainContainer()

            val adManagerBanner =
                mainContainer?.allViewsOfTypeT(AdManagerBanner::class)

            if (adManagerBanner != null) {
                for (network in adNetworks) {
                    if (network is IBannerUnit) {
                        // The banner's own placementID is passed, and the first banner network
                        // that accepts the request ends the loop.
                        if (network.loadBanner(
                                activity,
                                adManagerBanner.placementID,
                                adManagerBanner,
                                iBannerListener
                            )
                        ) {
                            break
                        }
                    }
                }
            }
        }
    }

    fun showAd(name: String, activity: Activity, listener: IAdListener? = null): Boolean {
        // The first takeover network that shows the named ad wins.
        return adNetworks.any { network ->
            if (network is ITakeoverUnit)
                network.showAd(name, activity, listener)
            else false
        }
    }

    fun showReward(
        name: String,
        activity: Activity,
        listener: IRewardListener? = null
    ): Boolean {
        return adNetworks.any { network ->
            if (network is IVideoRewardUnit)
                network.showVideoReward(name, activity, listener)
            else false
        }
    }

    fun isVideoRewardReady(name: String): Boolean {
        // True if any reward network reports the named unit as loaded.
        return adNetworks.any { network ->
            if (network is IVideoRewardUnit)
                network.isVideoRewardLoaded(name)
            else false
        }
    }

    fun loadNativeAd(
        activity: Activity,
        name: String,
        parentView: RelativeLayout,
        nativeViewId: Int = -1,
        callback: INativeListener? = null
    ) = adNetworks.any { network ->
        if (network is INativeUnit)
            network.loadNativeAd(
                activity, name, callback, parentView, nativeViewId
            )
        else false
    }

    fun prepareNativeAds(
        activity: Activity,
        name: String,
        numberOfAds: Int = 5,
        callback: INativeListener? = null
    ) = adNetworks.any { network ->
        if (network is INativeUnit)
            network.prepareNativeAds(
                activity, name, numberOfAds, callback
            )
        else false
    }

    fun setNextNativeAd(
        context: Context,
        name: String,
        parentView: RelativeLayout,
        nativeViewId: Int = -1,
        position: Int = -1
    ) {
        // Unlike the load methods, this returns nothing, so the caller cannot tell whether any
        // network placed an ad.
        for (network in adNetworks) {
            if (network is INativeUnit) {
                if (network.setNativeAd(context, name, parentView, nativeViewId, position))
                    break
            }
        }
    }

    fun setAdsEnabled(context: Context): AdManager {
        // Prefs is set up here if needed, so these switches work before init.
        if (!Prefs.isInit()) {
            Prefs.init(context)
        }

        Prefs.setBoolean("ADS_ENABLED", true)

        return this
    }

    fun setAdsDisabled(context: Context): AdManager {
        if (!Prefs.isInit()) {
            Prefs.init(context)
        }

        Prefs.setBoolean("ADS_ENABLED", false)

        return this
    }

    /**
     * Defaults to enabled when the key is absent; unlike the setters, it does not set up Prefs
     * itself.
     */
    fun isAdsEnabled() = Prefs.getBoolean("ADS_ENABLED", true)

    /**
     * The same global flow that onAdNetworkInitialized emits AllInitialized into.
     */
    fun provideNetworkState(): MutableSharedFlow<NetworkState> {
        return StateFlows.networkStatusState
    }

    fun provideAppOpenFlow(): MutableSharedFlow<AdState> {
        return StateFlows.appOpenState
    }

    fun provideInterstitialFlow(name: String? = null): Flow<AdState> {
        // A null name gives the whole stream, and a name wraps that stream together with the name.
        return if (name == null) StateFlows.interstitialState
        else InterstitialPlacementFlow(StateFlows.interstitialState, name)
    }

    fun provideBannerFlow(name: String?): Flow<AdState> {
        return if (name == null) StateFlows.bannerState
        else BannerPlacementFlow(StateFlows.bannerState, name)
    }

    fun provideVideoRewardFlow(name: String?): Flow<AdState> {
        return if (name == null) StateFlows.videoRewardState
        else VideoRewardPlacementFlow(StateFlows.videoRewardState, name)
    }

    fun provideNativeFlow(name: String?=null): Flow<AdState> {
        return if (name == null) StateFlows.nativeState
        else NativePlacementFlow(StateFlows.nativeState, name)
    }

    /**
     * Order: networks resume, a banner load is tried, then at most one app open show is attempted
     * if the app came back from background.
     */
    fun onResume(activity: Activity) {
        for (network in adNetworks) {
            network.onResume(activity)
        }

        loadBanner(activity)

        if (appIsMinimized) {
            appIsMinimized = false
            for (network in adNetworks) {
                if (network is IAppOpenUnit) {
                    if (network.showAppOpenAd(activity, null))
                        break
                }
            }
        }
    }

    fun onPause(activity: Activity) {
        for (network in adNetworks) {
            network.onPause(activity)
        }
    }

    /**
     * Only the networks are told; AdManager's flags and network list are kept.
     */
    fun onDestroy(activity: Activity) {
        for (network in adNetworks) {
            network.onDestroy(activity)
        }
    }
}
