/*
 * Screen that offers premium. A click on the buy button passes the product id string and this
 * activity to the app-wide ContractApp instance to start a billing flow. newIntent builds the
 * Intent that opens this screen.
 */
package com.quabetro.daily.habit.tracker.Activities.Premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quabetro.daily.habit.tracker.Application.ContractApp;
import com.quabetro.daily.habit.tracker.R;

public class ActivityPremium extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_premium);
        findViewById(R.id.bBuyPremium).setOnClickListener(v -> {
            ContractApp.getInstance().launchBilling("premium.quabetro", this);
        });
        super.onCreate(savedInstanceState);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ActivityPremium.class);
        return intent;
    }
}
