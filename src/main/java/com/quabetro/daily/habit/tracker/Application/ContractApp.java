/*
 * Sets up app-wide libraries, the Realm database and two background loops at start-up, and serves
 * as the single callback target for the Play Billing client. onCreate builds the billing client
 * and starts its asynchronous connection. When setup succeeds, onBillingSetupFinished loads the
 * premium product's details into mSkuDetailsMap for launchBilling and checks existing purchases.
 * New purchases arrive in onPurchasesUpdated. Both purchase paths set the shared premium status
 * that getPremiumStatus reports. The static instance and locale are assigned only in onCreate, so
 * their getters return null before then.
 */
package com.quabetro.daily.habit.tracker.Application;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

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
import com.facebook.FacebookSdk;
import com.quabetro.daily.habit.tracker.Billing.Product;
import com.quabetro.daily.habit.tracker.Model.Birthday;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.R;
import com.jakewharton.threetenabp.AndroidThreeTen;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

public class ContractApp extends MultiDexApplication implements PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener  {

    /**
     * Assigned in onCreate; getInstance returns null until the application object has been
     * created.
     */
    private static ContractApp instance;
    /**
     * Shared premium state; both purchase callbacks can set it to PURCHASED, and nothing in this
     * class sets it back.
     */
    private Product.Premium premium;
    private BillingClient billingClient;
    /**
     * Language code read from a string resource in onCreate; ConfirmDialog compares it against
     * fixed codes to choose the time picker's locale.
     */
    static String locale;

    /**
     * Keyed by SKU id and filled by onSkuDetailsResponse; it stays empty until the asynchronous
     * details query succeeds, and launchBilling reads from it.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(this);
        ContractApp.instance = this;

        premium = new Product.Premium();

        // Registering this object as the listener routes every purchase result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        // The connection completes asynchronously in onBillingSetupFinished; any query made before
        // that has no connected client.
        billingClient.startConnection(this);

        AndroidThreeTen.init(this);

        locale = getResources().getString(R.string.locale);
        // Realm.init has to run before the default configuration is set and before the background
        // threads below call getDefaultInstance.
        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, a schema change deletes the stored database file
        // instead of migrating it, so existing records are lost.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("dbb.realm")
                .deleteRealmIfMigrationNeeded()
                .build());
        JodaTimeAndroid.init(this);
        // Opens a Realm instance for this thread, since Realm instances are confined to the thread
        // that opened them. Once a second, it then calls sec on every Habit inside a single write
        // transaction.
        new Thread(() -> {
            Realm realm1 = Realm.getDefaultInstance();
            while (true){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                realm1.executeTransaction((realm2) -> {
                    RealmResults<Habit> habits =  realm2.where(Habit.class).findAll();
                    int count = habits.size();
                    for (int i = 0; i < count; i++) {
                        try {
                            // The null check and the catch below let one failing habit be skipped
                            // while the rest of the loop continues within the same transaction.
                            if(habits.get(i) != null) habits.get(i).sec(getResources());
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // ignored: skip habits that fail to update
                        }
                    }
                });
            }
        }).start();
        // A second loop that, once a second, refreshes the first Birthday record, if one exists,
        // inside a write transaction.
        new Thread(() -> {
            Realm realm1 = Realm.getDefaultInstance();
            while (true){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                realm1.executeTransaction((realm2) -> {
                    Birthday birthday = realm1.where(Birthday.class).findFirst();
                    if(birthday != null) birthday.refresh(realm1);
                });
            }
        }).start();
    }

    public static String getLocale() {
        return locale;
    }

    public static ContractApp getInstance() {
        return instance;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A non-OK response, such as a cancelled purchase flow, or a null list leaves the premium
        // status unchanged.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        } else {
            for (Purchase purchase : purchases){
                // Purchases in any other state, such as pending, are skipped and do not change the
                // status.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    premium.setStatus(Purchase.PurchaseState.PURCHASED);
                    // Play Billing refunds purchases that are not acknowledged within a few days,
                    // so each new purchase is acknowledged here.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        // The acknowledgement result is ignored, so a failed acknowledgement is
                        // not retried by this code.
                        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                            }
                        };
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                    }
                }
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            // The details query is asynchronous; its results arrive in onSkuDetailsResponse.
            querySkuDetails();
            List<Purchase> purchases = queryPurchases();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Matches on the SKU id alone; the purchase state of the restored purchase is
                    // not checked here.
                    if (TextUtils.equals(purchase.getSku(), "premium.quabetro")) {
                        premium.setStatus(Purchase.PurchaseState.PURCHASED);
                    }
                }
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects immediately, and each successful reconnect runs onBillingSetupFinished again,
        // which repeats both queries.
        billingClient.startConnection(this);
    }

    /**
     * Requests in-app product details for the single premium SKU.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add("premium.quabetro");
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A later response replaces the stored details for the same SKU.
            for (SkuDetails skuDetails : skuDetailsList) mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
        }
    }


    /**
     * The id must match a SKU already stored by onSkuDetailsResponse, because the flow parameters
     * take the details straight from the map.
     */
    public void launchBilling(String id, Activity activity)  {
        BillingFlowParams params = BillingFlowParams
                .newBuilder()
                .setSkuDetails(mSkuDetailsMap.get(id))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Reads the client's purchase list synchronously; the list can be null, which
     * onBillingSetupFinished checks for.
     */
    private List<Purchase> queryPurchases() {
        Purchase.PurchasesResult purchasesResult =
                billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult.getPurchasesList();
    }

    public @Purchase.PurchaseState
    int getPremiumStatus() {
        return premium.getStatus();
    }

}
