/*
 * Shows a swipeable welcome pager with a page indicator over a background drawable picked from the
 * stored app background setting. The pager callback keeps the indicator in step and switches the
 * skip label to the finish text on the last page, tracking which text is shown in
 * skipFinishTextState. When opened from loading, tapping the label opens MainActivity. Otherwise
 * the label is hidden, and back press tries an interstitial through WebelinxAdManager, finishing
 * at once when none is shown or later in onInterstitialClose.
 */
package com.valrebex.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.valrebex.app.Adapters.WelcomeViewPager2Adapter
import com.valrebex.app.Ads.WebelinxAdManager
import com.valrebex.app.Helpers.Constants
import com.valrebex.app.databinding.ActivityDiaryShowcaseBinding

class DiaryShowcaseActivity : DiaryActivity(),
    WebelinxAdManager.AdManagerListener {

    /**
     * True while the label shows the finish text, so onPageSelected rewrites the label only when
     * crossing into or out of the last page.
     */
    private var skipFinishTextState: Boolean = false
    private lateinit var viewBinding : ActivityDiaryShowcaseBinding
    private var isFromLoading : Boolean = false
    /**
     * Stops repeated taps from starting MainActivity more than once before finish takes effect.
     */
    private var startedActivity : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDiaryShowcaseBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)


        // Looks up the drawable named "bg_" followed by the stored background value; getIdentifier
        // returns 0 when no such drawable exists.
        val backgroundResID = resources.getIdentifier("bg_" + Constants.getInstance().appBackground,"drawable",packageName)

        try {
            Glide.with(this).load(backgroundResID).into(viewBinding.diaryShowcaseBG)
        } catch (e: Exception) {
            Log.v("TAG", "OOM happened")
        } catch (e: OutOfMemoryError) {
            Log.v("TAG", "OOM happened")
        }

        // A missing extra counts as coming from loading.
        isFromLoading = intent.getBooleanExtra("isFromLoading", true)

        if (WebelinxAdManager.getInstance() == null) {
            WebelinxAdManager(this, false)
        }

        // Registering this activity as listener lets onInterstitialClose finish it after a
        // back-press ad.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this)
        }

        val welcomeViewPagerAdapter = WelcomeViewPager2Adapter(this)
        viewBinding.pageIndicatorView.count = welcomeViewPagerAdapter.itemCount

        viewBinding.pageIndicatorView.selection = 0

        viewBinding.viewPager2.adapter = welcomeViewPagerAdapter

        viewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.pageIndicatorView.onPageScrolled(position,positionOffset,positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The last position is itemCount - 1; with 4 pages, position 3 shows the finish
                // text and positions 0 to 2 show the skip text.
                if(position == welcomeViewPagerAdapter.itemCount - 1){
                    if (!skipFinishTextState){
                        updateSkipFinishText(getString(R.string.finishText),true)
                    }
                } else {
                    if(skipFinishTextState){
                        updateSkipFinishText(getString(R.string.skipText),false)
                    }
                }
            }

        })

        if (isFromLoading){
            viewBinding.skipTextView.setOnClickListener {
                if(!startedActivity){
                    startedActivity = true
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        } else {
            // INVISIBLE hides the label but keeps its layout space.
            viewBinding.skipTextView.setVisibility(View.INVISIBLE)
        }

    }

    fun updateSkipFinishText(text: String, state: Boolean) {
        viewBinding.skipTextView.text = text
        skipFinishTextState = state

    }

    override fun onBackPressed() {
        if(!this.isFromLoading){
            // When no manager exists or showAd returns false, the activity finishes here; when an
            // ad is shown, finishing waits for onInterstitialClose.
            if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance()
                    .showAd(this@DiaryShowcaseActivity, getString(R.string.Ad))
            ) {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set true on resume and false on pause, so the flag follows whether this screen is in the
        // foreground.
        WebelinxAdManager.inApp = true
    }

    override fun onPause() {
        super.onPause()
        WebelinxAdManager.inApp = false
    }

    override fun onNativeLoaded() {

    }

    override fun onInterstitialLoaded(message: String?) {

    }

    override fun onInterstitialShow(message: String?) {

    }

    override fun onInterstitialClose(message: String?) {
        finish()
    }

    override fun onBannerLoaded() {

    }

    override fun onBannerFailedToLoad() {

    }

    override fun onRewardedVideoEnds(message: String?, completed: Boolean) {

    }
}
