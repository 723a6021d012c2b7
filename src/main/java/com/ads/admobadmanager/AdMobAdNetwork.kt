/*
 * Connects the Google Mobile Ads SDK to the shared ad-network contract for app-open, interstitial,
 * banner, rewarded and native formats. initManager must run first, because it builds the single
 * AdRequest that every load call reuses and starts SDK initialization, whose callback sets isInit
 * and notifies the network listener. Most load and show methods first resolve a unit with
 * provideUnitIfExistAndNotDisabled, and often a named placement, and return false when either is
 * missing. Ads waiting to be shown sit in fields: appOpenAd, mInterstitialAds keyed by unit id,
 * mRewardedVideoAd, and the nativeAds list rotated by nativeAdPointer. The lifecycle hooks pass
 * resume, pause and destroy to banners and tear down the prepared native batch.
 */
package com.ads.admobadmanager

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.ads.common.units.general.UnitType
import com.ads.commonmanagers.BaseAdNetwork
import com.ads.commonmanagers.allViewsOfTypeT
import com.ads.commonmanagers.getMainContainer
import com.ads.commonmanagers.listeners.IAdListener
import com.ads.commonmanagers.listeners.IAppOpenLoadListener
import com.ads.commonmanagers.listeners.IBannerListener
import com.ads.commonmanagers.listeners.INativeListener
import com.ads.commonmanagers.listeners.IRewardListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.ads.commonmanagers.units.IAppOpenUnit
import com.ads.commonmanagers.units.IBannerUnit
import com.ads.commonmanagers.units.INativeUnit
import com.ads.commonmanagers.units.ITakeoverUnit
import com.ads.commonmanagers.units.IVideoRewardUnit
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import com.ads.commonmanagers.listeners.INetworkListener

import java.util.HashMap

internal class AdMobAdNetwork(networkListener: INetworkListener): BaseAdNetwork(networkListener), IAppOpenUnit, ITakeoverUnit, IBannerUnit, IVideoRewardUnit, INativeUnit {
    // AppOpen related Vars
    private lateinit var adLoader: AdLoader
    /**
     * The app-open ad that showAppOpenAd presents; while it is null, showAppOpenAd returns false.
     * It is internal, so other classes in the module can assign it.
     */
    internal var appOpenAd: AppOpenAd? = null
    /**
     * Holds the time the last app-open request was sent, not the time it finished loading.
     */
    internal var appOpenLoadTime: Long = 0
    internal var triggerAppOpenFlow = true

    /**
     * Assigned in initManager; any load before that throws UninitializedPropertyAccessException
     * because the property is lateinit.
     */
    internal lateinit var adRequest: AdRequest

    // Interstitial related
    internal val mInterstitialAds: HashMap<String, InterstitialAd> by lazy(InterstitialAdsInitializer)

    // Rewarded related
    internal var mRewardedVideoAd: RewardedAd? = null

    // Native related
    private val nativeAds: MutableList<NativeAd> by lazy(NativeAdsInitializer)
    /**
     * The single ad shown through the destroyOld path; it is destroyed when the next such ad
     * replaces it.
     */
    private var currentNativeAd: NativeAd? = null
    /**
     * Rotation index into nativeAds, used only when setNativeAd gets position -1; it wraps to 0
     * once it reaches the list size.
     */
    private var nativeAdPointer = 0

    init {
        type = "AdMobAdNetwork"
    }

    /*
    Inherited methods
     */
    override fun initManager(activity: Activity){
        super.initManager(activity)
        // Built before the SDK initializes, so the request object already exists when
        // initialization completes.
        adRequest = AdRequest.Builder().build()

        // The lambda runs when SDK initialization completes, and only then does isInit become
        // true.
        MobileAds.initialize(activity.applicationContext) {
            isInit = true
            networkListener.onAdNetworkInitialized(this)
        }
    }

    override fun addTestDevice(deviceId: ArrayList<String>) {
        // Sets the SDK's global request configuration, so the given ids count as test devices for
        // every later request.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
            .setTestDeviceIds(deviceId).build())
    }

    /*
    IAppOpenUnit Methods
     */
    override fun loadAppOpen(activity: Activity, loadListener: IAppOpenLoadListener?): Boolean {
        // Returns true as soon as the portrait request is sent; the result comes back later
        // through AppOpenLoadCallback. It returns false if the unit is missing or disabled, or if
        // activity.baseContext is null.
        provideUnitIfExistAndNotDisabled(UnitType.AppOpenAdUnit)?.let { unit ->
            activity.baseContext?.let { baseContext ->
                AppOpenAd.load(baseContext, unit.id, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, AppOpenLoadCallback(unit, this, loadListener))
                // Stamped right after the request is sent, before any load result.
                appOpenLoadTime = System.currentTimeMillis()
                return true
            }
        }
        return false
    }

    override fun showAppOpenAd(activity: Activity, listener: IAdListener?): Boolean {
        // Showing needs both an enabled app-open unit and a non-null appOpenAd. The content
        // callback is attached before show so that it receives the show events.
        provideUnitIfExistAndNotDisabled(UnitType.AppOpenAdUnit)?.let { unit ->
            appOpenAd?.let { ad ->
                ad.fullScreenContentCallback = AppOpenContentCallback(unit, listener, this, activity)
                appOpenAd?.show(activity)
                return true
            }
        }
        return false
    }

    /*
    IBannerUnit Methods
     */
    override fun loadBanner(
        activity: Activity, name: String, view: RelativeLayout?,
        listener: IBannerListener?
    ): Boolean {
        // A banner needs an enabled unit and a placement for the given name; without either the
        // method returns false.
        provideUnitIfExistAndNotDisabled(UnitType.BannerAdUnit)?.let { unit ->
            providePlacementIfExist(unit, name)?.let { placementStatus ->
                // A banner is already attached to the screen
                activity.getMainContainer()?.let { mainContainer ->
                    mainContainer.allViewsOfTypeT(AdView::class)
                }?.also {
                    return true
                }
                // With a null view no banner is made, and the method still returns true because
                // the placement was found.
                view?.let { parent ->
                    val displayMetrics = DisplayMetrics()
                    // API 30 and above read the display from the view's context; older versions
                    // fall back to WindowManager.defaultDisplay.
                    val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        parent.context?.display
                    } else {
                        (parent.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    }
                    // Fills displayMetrics so that the density and the screen width are known for
                    // sizing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        display?.getRealMetrics(displayMetrics)
                    } else {
                        display?.getMetrics(displayMetrics)
                    }
                    val density = displayMetrics.density
                    // A parent that has not been laid out yet reports width 0, so the full screen
                    // width in pixels is used instead.
                    val parentWidth = parent.width.let { if(it == 0) displayMetrics.widthPixels.toFloat() else it.toFloat() }
                    // Converts pixels to dp for the adaptive size; for example, 1080 px at density
                    // 2.625 gives 411 dp.
                    val adWidth = (parentWidth / density).toInt()

                    val adView = AdView(parent.context)
                    // Asks the SDK for an anchored adaptive banner height that fits this dp width
                    // in the current orientation.
                    adView.adSize =
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            parent.context,
                            adWidth
                        )
                    adView.adUnitId = unit.id
                    adView.adListener = BannerAdListener(listener, placementStatus, name, adView, this)

                    // Clears the container so that the new AdView is its only child; the request
                    // is sent only after the view is attached.
                    parent.removeAllViews()
                    parent.addView(adView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                    adView.loadAd(adRequest)
                }
                return true
            }
        }
        return false
    }


    /*
    ITakeoverUnit Methods
     */
    override fun showAd(name: String, activity: Activity, listener: IAdListener?): Boolean {
        // Tries each interstitial unit in order and shows the first one that has a placement for
        // the name, passes shouldShowAd, and has a cached ad; units without the placement are
        // skipped.
        provideUnitsIfExistAndNotDisabled(UnitType.InterstitialAdUnit)?.let { unitList ->
            for (unit in unitList) {
                providePlacementIfExist(unit, name)?.let { placementStatus ->
                    if(shouldShowAd(placementStatus)) {
                        // An entry exists only after loadMyAd has loaded an ad for this unit id;
                        // the content callback is set before show.
                        mInterstitialAds[unit.id]?.let { interstitialAD ->
                            interstitialAD.fullScreenContentCallback = InterstitialContentCallback(listener, name, this, unit, activity)
                            interstitialAD.show(activity)
                            return true
                        }
                    }
                } ?:
                    continue
            }
        }
        return false
    }


    /*
    IVideoRewardUnit Methods
     */
    override fun isVideoRewardLoaded(name: String): Boolean {
        // True only when a rewarded ad is cached and the video unit has a placement for the name;
        // the nullable unit is passed straight to providePlacementIfExist.
        return mRewardedVideoAd != null && providePlacementIfExist(provideUnitIfExistAndNotDisabled(UnitType.VideoAdUnit), name) != null
    }


    override fun showVideoReward(
        name: String,
        activity: Activity,
        callback: IRewardListener?
    ): Boolean {
        provideUnitIfExistAndNotDisabled(UnitType.VideoAdUnit)?.let { unit ->
            providePlacementIfExist(unit, name)?.let {placementStatus ->
                mRewardedVideoAd?.let { rewardAd ->
                    rewardAd.fullScreenContentCallback = VideoRewardContentCallback(callback, name, this, activity, unit)
                    // The reward lambda runs when the user earns the reward: it notifies the
                    // callback first, then emits the Rewarded state for this placement.
                    rewardAd.show(activity) { _ ->
                        callback?.onEarnedReward()
                        StateFlows.videoRewardState.emitInGlobalScope(AdState.Rewarded(name))
                    }

                    return true
                }
            }
        }
        return false
    }

    override fun loadMyAd(activity: Activity, adUnitId: String) {
        // Only a finished load adds the key, so calls made while a request is still pending each
        // start another request.
        if (!mInterstitialAds.containsKey(adUnitId)) {
            InterstitialAd.load(activity, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    super.onAdFailedToLoad(errorCode)
                    // On failure the map keeps no entry for this unit id, so showAd skips that
                    // unit.
                    mInterstitialAds.remove(adUnitId)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    // Stores the ad under its unit id, where showAd looks it up.
                    mInterstitialAds.put(adUnitId, interstitialAd)
                }
            })
        }
    }

    override fun loadMyReward(activity: Activity, adUnitId: String) {
        // Always sends a request; the single slot is overwritten on success and cleared on
        // failure, so a failed reload drops the previously loaded ad.
        RewardedAd.load(activity.applicationContext, adUnitId, adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mRewardedVideoAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedVideoAd = rewardedAd
                }
            })

    }

    /*
    INativeUnit Methods
     */
    override fun loadNativeAd(
        activity: Activity,
        name: String,
        callback: INativeListener?,
        parentView: RelativeLayout,
        nativeViewId: Int
    ): Boolean {
        // Loads one native ad and places it straight into parentView when it arrives; returns true
        // once the request is sent.
        provideUnitIfExistAndNotDisabled(UnitType.NativeAdUnit)?.let { unit ->
            providePlacementIfExist(unit, name)?.let { placementStatus ->
                val adLoader = AdLoader.Builder(activity, unit.id).forNativeAd {

                    // If the activity was destroyed before the ad arrived, the ad is freed and
                    // never shown.
                    if (activity.isDestroyed) {
                        it.destroy()
                        return@forNativeAd
                    }

                    // Uses the default destroyOld = true, so the previously shown currentNativeAd
                    // is destroyed and replaced.
                    addNativeAdToParent(activity, it, parentView, nativeViewId)
                    // Reports a count of 1 because this path always delivers a single ad.
                    callback?.onNativeReady(1)
                    StateFlows.nativeState.emitInGlobalScope(AdState.Loaded(name))
                }.withAdListener(NativeAdLoadListener(callback, name))
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .build())
                    .build()
                adLoader.loadAd(adRequest)
                return true
            }
        }
        return false
    }

    override fun prepareNativeAds(
        activity: Activity,
        name: String,
        numberOfAds: Int,
        callback: INativeListener?
    ): Boolean {
        // Prepares a batch of native ads for later setNativeAd calls; any earlier batch is
        // destroyed and cleared before the new request.
        provideUnitIfExistAndNotDisabled(UnitType.NativeAdUnit)?.let { unit ->
            providePlacementIfExist(unit, name)?.let { placementStatus ->

                nativeAds.forEach {
                    it.destroy()
                }
                nativeAds.clear()

                // Kept in a field rather than a local because the per-ad callback reads
                // adLoader.isLoading.
                adLoader = AdLoader.Builder(activity, unit.id).forNativeAd { nativeAd ->

                    if (activity.isDestroyed) {
                        nativeAds.forEach {
                            it.destroy()
                        }
                        nativeAds.clear()
                        nativeAd.destroy()
                        return@forNativeAd
                    }

                    nativeAds.add(nativeAd)

                    // isLoading stays true until the last ad of the batch comes back, so readiness
                    // is reported with the final count; for example, with three requested and all
                    // loaded, only the third arrival reports 3.
                    if (!adLoader.isLoading) {
                        callback?.onNativeReady(nativeAds.size)
                        StateFlows.nativeState.emitInGlobalScope(AdState.Loaded(name))
                    }
                }.withAdListener(PreparedNativeAdsLoadListener(callback, name)).withNativeAdOptions(
                    NativeAdOptions.Builder().build()).build()
                // One loadAds call asks for up to numberOfAds ads.
                adLoader.loadAds(adRequest, numberOfAds)
                return true
            }
        }
        return false
    }

    override fun setNativeAd(
        context: Context,
        name: String,
        parentView: RelativeLayout,
        nativeViewId: Int,
        position: Int
    ): Boolean {
        // Shows a cached ad from the prepared batch with destroyOld = false, because the list
        // still owns it and may show it again.
        provideUnitIfExistAndNotDisabled(UnitType.NativeAdUnit)?.let { unit ->
            providePlacementIfExist(unit, name)?.let { placementStatus ->

                if (nativeAds.isNotEmpty()) {

                    // -1 means: take the next ad in rotation
                    val pointer =
                        position
                            .takeIf { it != -1 }
                            ?: run {
                                if (nativeAdPointer >= nativeAds.size) nativeAdPointer =
                                    0
                                nativeAdPointer
                            }

                    // An explicit position at or past the list size shows nothing.
                    if (pointer < nativeAds.size)
                        addNativeAdToParent(
                            context, nativeAds[pointer], parentView, nativeViewId, false
                        )

                    // Advances after every call, even when an explicit position was used.
                    nativeAdPointer++
                }

                // Returns true whenever the unit and placement exist, even if no ads are cached.
                return true
            }
        }
        return false
    }

    /**
     * A nativeViewId of -1 selects the native_ad_square layout; any layout used must contain
     * R.id.ad_container as a NativeAdView, or the cast throws.
     */
    private fun addNativeAdToParent(context: Context, nativeAd: NativeAd, parentView: RelativeLayout,  nativeViewId: Int = -1, destroyOld: Boolean = true) {
        val adView = LayoutInflater.from(context).inflate(nativeViewId.takeUnless { it == -1 }
            ?: R.layout.native_ad_square, null).findViewById<View>(
            R.id.ad_container) as NativeAdView
        populateUnifiedNativeAdView(nativeAd, adView, destroyOld)
        parentView.apply {
            removeAllViews()
            addView(adView)
        }
    }

    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView, destroyOld: Boolean) {
        // With destroyOld false, currentNativeAd is left as it is and the shared ad is not
        // destroyed.
        if(destroyOld) {
            currentNativeAd?.destroy()
            currentNativeAd = nativeAd
        }

        // Binds each asset view only if the layout has that id, so layouts may leave out any of
        // them.
        adView.findViewById<MediaView>(R.id.ad_media)?.let {
            adView.mediaView = it
        }
        adView.findViewById<View>(R.id.ad_title)?.let {
            adView.headlineView = it
        }
        adView.findViewById<View>(R.id.ad_body)?.let {
            adView.bodyView = it
        }
        adView.findViewById<View>(R.id.ad_call_to_action)?.let {
            adView.callToActionView = it
        }
        adView.findViewById<View>(R.id.ad_app_icon)?.let {
            adView.iconView = it
        }
        adView.findViewById<View>(R.id.ad_price)?.let {
            adView.priceView = it
        }
        adView.findViewById<View>(R.id.ad_stars)?.let {
            adView.starRatingView = it
        }
        adView.findViewById<View>(R.id.ad_store)?.let {
            adView.storeView = it
        }
        adView.findViewById<View>(R.id.ad_advertiser)?.let {
            adView.advertiserView = it
        }
        (adView.headlineView as TextView?)?.let {
            it.text = nativeAd.headline
        }
        nativeAd.mediaContent.takeIf { adView.mediaView != null }?.let {
            adView.mediaView?.mediaContent = it
        }
        // A missing body hides the view with INVISIBLE, which keeps its space; the icon below uses
        // GONE instead, which collapses it.
        if (adView.bodyView != null) {
            if(nativeAd.body == null){
                adView.bodyView?.visibility = View.INVISIBLE
            }else{
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView?)!!.text = nativeAd.body
            }
        }
        if (adView.callToActionView != null) {
            if(nativeAd.callToAction == null){
                adView.callToActionView?.visibility = View.INVISIBLE
            }else{
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as TextView?)!!.text = nativeAd.callToAction
            }
        }
        if (adView.iconView != null) {
            if(nativeAd.icon == null){
                adView.iconView?.visibility = View.GONE
            }else{
                (adView.iconView as ImageView?)!!.setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
        }
        if (adView.priceView != null) {
            if(nativeAd.price == null){
                adView.priceView?.visibility = View.INVISIBLE
            }else{
                adView.priceView?.visibility = View.VISIBLE
                (adView.priceView as TextView?)!!.text = nativeAd.price
            }
        }
        if (adView.storeView != null) {
            if(nativeAd.store == null){
                adView.storeView?.visibility = View.INVISIBLE
            }else{
                adView.storeView?.visibility = View.VISIBLE
                (adView.storeView as TextView?)!!.text = nativeAd.store
            }
        }
        if (adView.starRatingView != null) {
            if(nativeAd.starRating == null){
                adView.starRatingView?.visibility = View.INVISIBLE
            }else{
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView?.visibility = View.VISIBLE
            }
        }
        if (adView.advertiserView != null) {
            if(nativeAd.advertiser == null){
                adView.advertiserView?.visibility = View.INVISIBLE
            }else{
                (adView.advertiserView as TextView?)!!.text = nativeAd.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }
        }
        // Registers the ad after all asset views are bound and filled.
        adView.setNativeAd(nativeAd)
    }



    override fun onResume(activity: Activity){
        // Forwards the activity's resume to the result of allViewsOfTypeT for AdView in the main
        // container.
        activity.getMainContainer()?.allViewsOfTypeT(AdView::class)?.apply {
            resume()
        }
    }

    override fun onPause(activity: Activity){
        activity.getMainContainer()?.allViewsOfTypeT(AdView::class)?.apply {
            pause()
        }
    }

    override fun onDestroy(activity: Activity){
        activity.getMainContainer()?.allViewsOfTypeT(AdView::class)?.apply {
            destroy()
        }

        // Destroys and clears the prepared native batch so that the ads are not reused after the
        // activity ends.
        nativeAds.forEach {
            it.destroy()
        }
        nativeAds.clear()
    }

}
