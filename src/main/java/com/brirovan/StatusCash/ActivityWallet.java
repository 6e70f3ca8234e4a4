/*
 * Lets the user request a payout of part of the locally stored balance to a mobile number. Submit
 * checks the balance, the number and the amount, in that order. `redeem` then writes a `Redeem`
 * record under redeem/<phone> and reads the database root once through `postListener`. That
 * listener confirms the request, subtracts the stored amount from the `Pref` "BALANCE" and closes
 * the screen. The balance exists only in `Pref` and is the same key that sign-up seeds.
 */
package com.brirovan.StatusCash;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ActivityWallet extends AppCompatActivity {

    Context context;
    EditText edit_text_enter_paytm_num, edit_text_enter_amount;
    Button submitButton;
    private DatabaseReference mDatabase;
    /**
     * Set on each submit; `postListener` reads `mobileNo` to find the record just written.
     */
    private String mobileNo, amount;
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Log.e("Response", dataSnapshot.toString());
            // The root snapshot is searched at redeem/<mobileNo>, and the amount comes back as the
            // string that was stored.
            HashMap<String, String> userHashMap = (HashMap<String, String>) dataSnapshot.child("redeem").child(mobileNo).getValue();
            showToast(userHashMap.get("amount") + " will be transfer in your paytm wallet");
            // Deducts the amount as stored, e.g. a balance of 25 and an amount of "10" leave 15.
            Pref.setFloat("BALANCE", Pref.getFloat("BALANCE", context) - Float.parseFloat(userHashMap.get("amount")), context);
            onBackPressed();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        context = getApplicationContext();

        // Both the `com.firebase.client` SDK and the default `FirebaseApp` are initialized before
        // a database reference is taken below.
        Firebase.setAndroidContext(this);
        FirebaseApp.initializeApp(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is wrapped in an HTML font tag so the toolbar shows it in white.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.wallet) + "</font>"));

        submitButton = (Button) findViewById(R.id.submitButton);
        mDatabase = FirebaseDatabase.getInstance().getReference();

        edit_text_enter_paytm_num = (EditText) findViewById(R.id.edit_text_enter_paytm_num);
        edit_text_enter_amount = (EditText) findViewById(R.id.edit_text_enter_amount);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNo = edit_text_enter_paytm_num.getText().toString().trim();
                amount = edit_text_enter_amount.getText().toString().trim();
                // The balance must be at least 10 before anything else is checked, so a balance of
                // 9.5 only ever shows this message.
                if (Pref.getFloat("BALANCE", context) >= 10) {
                    // NaN marks an amount that failed to parse; the exception is swallowed and the
                    // `isNaN` test below catches the case.
                    Float amt = Float.NaN;
                    try {
                        amt = Float.parseFloat(amount);
                    } catch (Exception e) {

                    }
                    if (!mobileNo.equals("")) {
                        if (mobileNo.length() >= 10 && mobileNo.length() <= 13) {
                            if (!amount.equals("")) {
                                // E.g. "abc" parses to NaN and "-5" is negative, so both give
                                // "Invalid amount". "0" passes. "30" with a balance of 25 gives
                                // "You can't redeem more than you earn".
                                if (amt.isNaN() || amt < 0) {
                                    showToast("Invalid amount");
                                } else if (amt <= Pref.getFloat("BALANCE", context)) {
                                    // The typed string is passed on rather than the parsed float,
                                    // so the record keeps exactly what the user entered.
                                    redeem(mobileNo, amount);
                                } else {
                                    showToast("You can't redeem more than you earn");
                                }
                            } else {
                                showToast("Amount required!");
                            }
                        } else {
                            showToast("Invalid mobile No.");
                        }
                    } else {
                        showToast("Mobile No. required!");
                    }
                } else {
                    showToast("You can't redeem before Rs. 10/-");
                }
            }
        });

        // The toolbar becomes the action bar; its up arrow is routed to `onBackPressed` below.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void redeem(String phoneNo, String amount) {
        // The number is the key, so a second request for the same number replaces the earlier
        // record under redeem/<phone>.
        mDatabase.child("redeem").child(phoneNo).setValue(new Redeem(phoneNo, amount));
        // read once so the balance is deducted only for this redeem
        mDatabase.addListenerForSingleValueEvent(postListener);
    }
}
