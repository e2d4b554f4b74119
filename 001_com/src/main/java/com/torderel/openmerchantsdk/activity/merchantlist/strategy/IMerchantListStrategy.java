/*
 * Operations a merchant list strategy provides: view setup with the first data load, listener
 * wiring, options menu handling, a menu text click, and handling of local broadcast intents.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface IMerchantListStrategy {

    void initData(Activity activity, TextView titleTv, TextView rightTv, RecyclerView recyclerView);

    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    void onMenuTextClick();

    void setListener();

    void onLocalReceive(Intent intent);

}
