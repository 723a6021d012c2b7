/*
 * Owns the Play Billing connection and turns purchases into unlock state stored in preferences.
 * The constructor makes itself the static instance and posts the connection start to the main
 * thread. Once setup succeeds, it loads product details into a list kept in resource-id order and
 * replays existing purchases. Every purchase, replayed or fresh, goes through updateSP, which sets
 * the owned flag in the ".InApp" file, acknowledges the purchase, and calls checkStuff to move
 * matching item names between the locked and unlocked sets in the "LOCK" file. Listeners hear
 * about connection changes and about acknowledgements that follow a purchase flow started here.
 */
package com.valrebex.app.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.analytics.PurchaseItemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class InAppManager {
    /**
     * The constructor sets this, so callers reach the most recently built manager; destroy clears
     * it.
     */
    public static InAppManager instance;
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // finishedLoading is true only between beginPurchase launching a flow and the first
            // acknowledgement after it. Acknowledgements of purchases replayed at startup
            // therefore stay silent, while the one after a user purchase shows a toast and
            // notifies the listener once.
            if (finishedLoading) {
                finishedLoading = false;
                boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (success) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.purchase_successful), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.purchase_unsuccessful), Toast.LENGTH_LONG).show();
                }
                if (inAppBillingListener != null) {
                    inAppBillingListener.billingState(success);
                }
            }
        }
    };
    private ArrayList<String> inAppIDsList;
    private Context mContext;
    private Activity mActivity;
    private boolean isBillingClientConnected;
    private InAppConnectionListener inAppConnectionListener;
    private InAppBillingListener inAppBillingListener;
    private BillingClient billingClient;
    private SharedPreferences inAppSharedPreferences;
    boolean finishedLoading;
    private ArrayList<SkuDetails> skuDetailsArrayList;
    private AcknowledgePurchaseParams acknowledgePurchaseParams;

    public void setInAppConnectionListener(InAppConnectionListener listener) {
        inAppConnectionListener = listener;
    }

    public void setInAppBillingListener(InAppBillingListener listener) {
        inAppBillingListener = listener;
    }

    public static InAppManager getInstance() {
        return instance;
    }


    /**
     * The context serves resources and preferences; the activity is needed to build the billing
     * client and to launch the purchase screen.
     */
    public InAppManager(Context context, Activity activity) {
        instance = this;
        this.mContext = context;
        mActivity = activity;
        inAppIDsList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.in_app_ids)));
        isBillingClientConnected = false;
        finishedLoading = false;
        skuDetailsArrayList = new ArrayList<>();
        inAppSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName() + ".InApp", Context.MODE_PRIVATE);
        buildClient();
    }

    private void buildClient() {
        billingClient = BillingClient.newBuilder(mActivity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult,
                                                   List<Purchase> purchases) {
                        // Fresh purchases take the same updateSP path as replayed ones; a non-OK
                        // result or a null list changes nothing.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchases != null) {
                            for (Purchase purchase : purchases) {
                                updateSP(purchase);
                            }
                        }
                    }
                }).enablePendingPurchases().build();
        // The connection start is posted to the main looper, so the client is not ready when the
        // constructor returns; callers learn of readiness through the connection listener.
        new Handler(Looper.getMainLooper()).post(() -> billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isBillingClientConnected = true;
                    // Details and purchases are fetched only after a successful setup, and each of
                    // them checks isReady again.
                    initSkuDetailsResponse();
                    queryPurchases();
                    if (inAppConnectionListener != null) {
                        inAppConnectionListener.connectionStatus(isBillingClientConnected);
                    }
                } else {
                    isBillingClientConnected = false;
                    if (inAppConnectionListener != null) {
                        inAppConnectionListener.connectionStatus(isBillingClientConnected);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isBillingClientConnected = false;
                if (inAppConnectionListener != null) {
                    inAppConnectionListener.connectionStatus(isBillingClientConnected);
                }
            }
        }));
    }

    private void initSkuDetailsResponse() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(inAppIDsList).setType(BillingClient.SkuType.INAPP);
        if (billingClient != null && billingClient.isReady()) {
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // Keep the details in the order of the in-app id resource array.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                // Each id takes the first detail whose sku matches it, ignoring
                                // case, and appends it to the shared list. Row positions line up
                                // with list indexes only while every id has a detail. For ids [a,
                                // b, c] with no detail for b, the list is [a, c] and row 1 reads
                                // c's price.
                                ArrayList<SkuDetails> newList = new ArrayList<>(skuDetailsList);
                                for (String data : mContext.getResources().getStringArray(R.array.in_app_ids)) {
                                    for (int i = 0; i < newList.size(); i++) {
                                        if (data.equalsIgnoreCase(newList.get(i).getSku())) {
                                            skuDetailsArrayList.add(newList.get(i));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void queryPurchases() {
        if (billingClient != null && billingClient.isReady()) {
            // Synchronous query of owned one-time products; each result goes to updateSP, which
            // also acknowledges it.
            Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : queryPurchase.getPurchasesList()) {
                    updateSP(purchase);
                }
            }
        }
    }

    public void beginPurchase(int position) {
        // The position indexes the details list, so while it is still empty any tap shows the
        // connection-failed toast. If details exist but the client is not ready, the call does
        // nothing.
        if (skuDetailsArrayList != null && position < skuDetailsArrayList.size()) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsArrayList.get(position)).build();
            if (billingClient != null && billingClient.isReady()) {
                // Set before launching, so the acknowledgement that follows this flow is the one
                // reported to the user.
                finishedLoading = true;
                billingClient.launchBillingFlow(mActivity, flowParams);
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.inapp_connection_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void updateSP(Purchase purchase) {
        String[] ids = mContext.getResources().getStringArray(R.array.in_app_ids);
        // Only the purchased state sets flags and acknowledges; any other state, such as pending,
        // clears the flag for that sku.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Analytics uses the sku's index in the id array, found by a case-insensitive match.
            logEvent(getPos(ids, purchase.getSkus().get(0)));
            //ALL_UNLOCK
            if (purchase.getSkus().get(0).equalsIgnoreCase(ids[2])) {
                inAppSharedPreferences.edit().putBoolean(ids[1], true).apply();
                inAppSharedPreferences.edit().putBoolean(ids[2], true).apply();
                inAppSharedPreferences.edit().putBoolean(ids[3], true).apply();
            } else {
                inAppSharedPreferences.edit().putBoolean(purchase.getSkus().get(0), true).apply();
            }
            acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // The acknowledgement result goes to the shared listener, which reports it only when
            // finishedLoading is set.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        } else {
            inAppSharedPreferences.edit().putBoolean(purchase.getSkus().get(0), false).apply();
        }
        // Runs for both states, so a cleared flag can relock items just as a set flag unlocks
        // them.
        checkStuff(purchase.getSkus().get(0));
    }

    /**
     * Returns the index of the first case-insensitive match, or ids.length when no entry matches.
     */
    private int getPos(String[] ids, String sku) {
        int i = 0;
        for (i = 0; i < ids.length; i++) {
            if (sku.equalsIgnoreCase(ids[i])) {
                break;
            }
        }
        return i;
    }

    private void logEvent(int i) {
        String[] names = mContext.getResources().getStringArray(R.array.analytic_names);
        // The analytic name is read from its array at the same index as the id.
        new NikiAnalytics().logEventInAppPurchased(new PurchaseItemModel(i, names[i]));
    }

    /**
     * Maps the sku to a group by its index in the id array: index 0 is the emotion group, index 1
     * or 2 the all-unlock group, and index 4 the background group. Any other id, including index
     * 3, changes nothing. In each group the sku's own flag unlocks the group's prefixes, a set
     * all-unlock flag leaves them as they are, and otherwise they are locked.
     */
    public void checkStuff(String id) {
        String[] inAppIDS = mContext.getResources().getStringArray(R.array.in_app_ids);
        String emotionSingle = inAppIDS[0];
        String allUnlocks = inAppIDS[1];
        String allUnlocks1 = inAppIDS[2];
        String bgSingle = inAppIDS[4];
        int val = -1;
        if (emotionSingle.equalsIgnoreCase(id)) {
            val = 0;
        } else if (allUnlocks.equalsIgnoreCase(id) || allUnlocks1.equalsIgnoreCase(id)) {
            val = 1;
        } else if (bgSingle.equalsIgnoreCase(id)) {
            val = 4;
        }
        switch (val) {
            case 0:
                //EMOTION
                ArrayList<String> tempList = new ArrayList<>();
                tempList.add(mContext.getString(R.string.prefix_emotion));

                boolean inApp = inAppSharedPreferences.getBoolean(id, false);
                boolean allUnlock = inAppSharedPreferences.getBoolean(allUnlocks, false);
                boolean allUnlock1 = inAppSharedPreferences.getBoolean(allUnlocks1, false);

                if (inApp) {
                    unlockStuff(tempList);
                } else {
                    if (allUnlock || allUnlock1) {
                        //Do nothing
                    } else {
                        lockStuff(tempList);
                    }
                }
                break;
            case 1:
                //ALL_UNLOCK
                ArrayList<String> tempList1 = new ArrayList<>();
                // Prefixes already covered by a separately owned emotion or background id are left
                // out, so clearing the all-unlock flag does not relock them; the card prefix is
                // always included.
                boolean allEmotionUnlock = inAppSharedPreferences.getBoolean(emotionSingle, false);
                boolean allBgUnlock = inAppSharedPreferences.getBoolean(bgSingle, false);
                if (!allEmotionUnlock) {
                    tempList1.add(mContext.getString(R.string.prefix_emotion));
                }
                if (!allBgUnlock) {
                    tempList1.add(mContext.getString(R.string.prefix_bg));
                }
                tempList1.add(mContext.getString(R.string.prefix_card));
                boolean inApp1 = inAppSharedPreferences.getBoolean(id, false);
                boolean allUnlock1back = inAppSharedPreferences.getBoolean(allUnlocks, false);
                boolean allUnlock1front = inAppSharedPreferences.getBoolean(allUnlocks1, false);
                if (inApp1) {
                    unlockStuff(tempList1);
                } else {
                    if (allUnlock1back || allUnlock1front) {
                        //Do nothing
                    } else {
                        lockStuff(tempList1);
                    }
                }
                break;
            case 4:
                //BACKGROUND SINGLE
                ArrayList<String> tempList4 = new ArrayList<>();
                tempList4.add(mContext.getString(R.string.prefix_bg));

                boolean inAppBG = inAppSharedPreferences.getBoolean(id, false);
                boolean allUnlock1BG = inAppSharedPreferences.getBoolean(allUnlocks, false);
                boolean allUnlock2BG = inAppSharedPreferences.getBoolean(allUnlocks1, false);

                if (inAppBG) {
                    unlockStuff(tempList4);
                } else {
                    if (allUnlock1BG || allUnlock2BG) {
                        //Do nothing
                    } else {
                        lockStuff(tempList4);
                    }
                }
                break;
        }

    }

    /**
     * Moves each entry of the unlocked set whose text contains any given prefix into the
     * for-unlock set, setting the entry's key true and its "_present" key false. Both sets are
     * copied first, because a set returned by getStringSet must not be changed in place, and are
     * then written back together. With an empty unlocked set nothing is written.
     */
    private void lockStuff(ArrayList<String> idString) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        Set<String> itemsForUnlock = new HashSet<>(sharedPreferences.getStringSet(mContext.getResources().getString(R.string.forUnlock), new HashSet<String>()));
        Set<String> itemsForUnLocked = new HashSet<>(sharedPreferences.getStringSet(mContext.getResources().getString(R.string.inAppUnLockedStuff), new HashSet<String>()));
        if (itemsForUnLocked.size() > 0) {
            List<String> unLockedList = new ArrayList<>(itemsForUnLocked);
            ListIterator<String> listIterator = unLockedList.listIterator();
            while (listIterator.hasNext()) {
                String value = listIterator.next();
                for (int i = 0; i < idString.size(); i++) {
                    // Substring match: an entry matches when it contains the prefix anywhere, so
                    // one prefix can move many entries.
                    if (value.contains(idString.get(i))) {
                        itemsForUnlock.add(value);
                        sharedPreferences.edit().putBoolean(value, true).apply();
                        sharedPreferences.edit().putBoolean(value + "_present", false).apply();
                        listIterator.remove();
                        break;
                    }
                }
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet(mContext.getResources().getString(R.string.forUnlock), itemsForUnlock);
            editor.putStringSet(mContext.getResources().getString(R.string.inAppUnLockedStuff), new HashSet<String>(unLockedList));
            editor.apply();
        }
    }

    /**
     * The inverse of lockStuff: entries of the for-unlock set that contain a prefix move to the
     * unlocked set, with the entry's key set false and its "_present" key true. With an empty
     * for-unlock set nothing is written.
     */
    private void unlockStuff(ArrayList<String> idString) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        Set<String> itemsForUnlock = new HashSet<>(sharedPreferences.getStringSet(mContext.getResources().getString(R.string.forUnlock), new HashSet<String>()));
        Set<String> itemsForUnLocked = new HashSet<>(sharedPreferences.getStringSet(mContext.getResources().getString(R.string.inAppUnLockedStuff), new HashSet<String>()));
        if (itemsForUnlock.size() > 0) {
            List<String> unLockList = new ArrayList<>(itemsForUnlock);
            ListIterator<String> listIterator = unLockList.listIterator();
            while (listIterator.hasNext()) {
                String value = listIterator.next();
                for (int i = 0; i < idString.size(); i++) {
                    if (value.contains(idString.get(i))) {
                        itemsForUnLocked.add(value);
                        sharedPreferences.edit().putBoolean(value, false).apply();
                        sharedPreferences.edit().putBoolean(value + "_present", true).apply();
                        listIterator.remove();
                        break;
                    }
                }
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet(mContext.getResources().getString(R.string.forUnlock), new HashSet<String>(unLockList));
            editor.putStringSet(mContext.getResources().getString(R.string.inAppUnLockedStuff), itemsForUnLocked);
            editor.apply();
        }
    }

    public ArrayList<SkuDetails> getSkuDetailsArrayList() {
        return skuDetailsArrayList;
    }

    /**
     * The connection is ended only when the client is ready, but the static instance is cleared in
     * every case, so getInstance returns null afterwards.
     */
    public void destroy() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        instance = null;
    }

    /**
     * Receives true after a successful setup, and false after a failed setup or a disconnect.
     */
    public interface InAppConnectionListener {
        void connectionStatus(boolean status);
    }

    /**
     * Receives whether the acknowledgement that follows a purchase flow succeeded.
     */
    public interface InAppBillingListener {
        void billingState(boolean state);
    }
}
