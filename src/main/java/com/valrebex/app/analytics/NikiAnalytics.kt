package com.valrebex.app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

//Class for keeping the analytics event functions

class NikiAnalytics {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    init {
        firebaseAnalytics = Firebase.analytics
    }

    //Logs an unlocked content item as a purchase event
    fun logEventUnlockedItem(contentItemModel: ContentItemModel) {
        val bundle = Bundle().apply {
            //Adds the necessary parameters needed to the bundle
            putInt(FirebaseAnalytics.Param.ITEM_ID, contentItemModel.resNum)
            putString(FirebaseAnalytics.Param.ITEM_NAME, contentItemModel.resName)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, contentItemModel.resCategory)
            putString(FirebaseAnalytics.Param.METHOD, contentItemModel.method)
        }
        //Logs the event as FirebaseAnalytics.Event.PURCHASE
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * Also logged as PURCHASE, with METHOD fixed to inAppItem and no category.
     */
    fun logEventInAppPurchased(purchaseItemModel: PurchaseItemModel) {
        val bundle = Bundle().apply {
            //Adds the necessary parameters needed to the bundle
            putInt(FirebaseAnalytics.Param.ITEM_ID, purchaseItemModel.purchaseID)
            putString(FirebaseAnalytics.Param.ITEM_NAME, purchaseItemModel.purchaseName)
            putString(FirebaseAnalytics.Param.METHOD, inAppItem)
        }
        //Logs the event as FirebaseAnalytics.Event.PURCHASE
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * The result is expected to be one of unlockedRVLottery, watchedRVLottery or failedRVLottery.
     */
    fun lotteryRewardVideoWatchedEvent(rewardVideoResult: String) {
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putString("reward_video_result", rewardVideoResult)
        }
        firebaseAnalytics.logEvent("lottery_reward_video", bundle)
    }

    fun diaryLockEvent(lockOrUnlock: String) {
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putString("diary_lock_state", lockOrUnlock)
        }
        firebaseAnalytics.logEvent("diary_lock", bundle)
    }

    fun activityOpenedEvent(nameActivity: String){
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putString("name_of_activity", nameActivity)
        }
        firebaseAnalytics.logEvent("activity_opened", bundle)
    }

    fun diaryEntryEvent(nameActivity: String){
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            // The argument is logged under entry_type, whatever its parameter name says.
            putString("entry_type", nameActivity)
        }
        firebaseAnalytics.logEvent("diary_entry", bundle)
    }

    fun predefinedTextLogEvent (predefinedPos: Int) {
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putInt("predefined_position", predefinedPos)
        }
        firebaseAnalytics.logEvent("predefined_text", bundle)
    }

    fun entryTextStyleLogEvent (fontOrColor: Boolean, style: String, value: Int) {
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putString("style", style)
            // When fontOrColor is true the value is a font position. When it is false the value is
            // a color int.
            if(fontOrColor) putInt("font_pos", value)
            else {
                // The mask drops the alpha byte and %06X pads to six hex digits, so 0xFF3366CC
                // becomes "#3366CC" and 0xFF gives "#0000FF".
                val textColorString = String.format("#%06X", 0xFFFFFF and value)
                putString("text_color_value", textColorString)
            }
        }
        firebaseAnalytics.logEvent("text_entry_style", bundle)
    }

    fun appCustomizeLogEvent (bgOrColor: Boolean, customize: String, value: Int) {
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putString("customize", customize)
            // Same split as entryTextStyleLogEvent: true logs a background position, false logs a
            // button color as hex.
            if(bgOrColor) putInt("bg_pos", value)
            else {
                val textColorString = String.format("#%06X", 0xFFFFFF and value)
                putString("btn_color_value", textColorString)
            }
        }
        firebaseAnalytics.logEvent("app_customize", bundle)
    }

    fun crossPromoEvenDialog () {
        //Makes an empty bundle
        val bundle = Bundle().apply {
        }
        // Logged with an empty bundle, so the event carries no parameters.
        firebaseAnalytics.logEvent("view_promotion", bundle)
    }

    fun crossPromoEvenAppClicked (nameApp: String) {
        //Makes a bundle with the necessary parameter
        val bundle = Bundle().apply {
            putString("promotion_name", nameApp)
        }
        firebaseAnalytics.logEvent("select_promotion", bundle)
    }

    //Parameter values used for analytics event logging
    companion object {
        const val lotteryItem = "lottery"
        const val rewardVideoItem = "reward_video"
        const val inAppItem = "in_app"
        /**
         * Shares the value "unlocked" with diaryUnlocked. The event name tells them apart.
         */
        const val unlockedRVLottery = "unlocked"
        const val watchedRVLottery = "watched"
        const val failedRVLottery = "failed"
        const val diaryLocked = "locked"
        const val diaryUnlocked = "unlocked"
        const val statisticsActivityName = "StatisticsActivity"
        const val defaultEntry = "open_new_entry_default"
        const val photoPickEntry = "open_new_entry_photo_pick_first"
        const val saveEntry = "save_entry"
        const val editEntry = "open_edit_entry"
        const val updateEntry = "update_entry"
        const val deleteEntry = "delete_entry"
        const val textStyleFont = "text_style_font"
        const val textStyleColor = "text_style_color"
        const val bgCustomize = "bg_customize"
        const val buttonColorCustomize = "button_color_customize"
        const val dailyX2 = "daily_x2"
        const val daily = "daily"
    }
}
