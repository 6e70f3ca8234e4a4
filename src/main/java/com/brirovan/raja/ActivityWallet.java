/*
 * Lets the user redeem part of the balance kept in Pref under BALANCE. The submit handler refuses
 * when the balance is below 25, then checks the phone and the amount. redeem writes a Redeem
 * record under redeem/<phone> and attaches postListener to the database root. That listener's
 * first callback reads the amount back from the record, subtracts it from the stored balance and
 * leaves the screen. mobileNo is a field because the listener uses it after the click has
 * returned.
 */
package com.brirovan.raja;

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

import com.brirovan.StatusCash.Pref;
import com.firebase.client.Firebase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ActivityWallet extends AppCompatActivity {
    Button submitButton;
    EditText edit_text_enter_paytm_num, edit_text_enter_amount;
    private String mobileNo, amount;
    Context context;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        context = getApplicationContext();
        // Both the legacy Firebase client and FirebaseApp are initialized before the database
        // reference is fetched below.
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
                // The balance threshold is checked before either field, so with a balance under 25
                // the field contents are never checked.
                if (Pref.getFloat("BALANCE", context) >= 25) {
                    // Starts as NaN, so a parse failure such as "abc" is caught below by isNaN
                    // instead of surfacing as an exception.
                    Float amt = Float.NaN;
                    try {
                        amt = Float.parseFloat(amount);
                    } catch (Exception e) {
                    }
                    if (mobileNo.equals("")) {
                        showToast("Mobile No. required!");
                    } else {
                        if (mobileNo.length() < 10 || mobileNo.length() > 13)
                            showToast("Invalid mobile No.");
                        else {
                            if (amount.equals("")) {
                                showToast("Amount required!");
                            } else {
                                // Zero passes these checks. Example: with a balance of 30, amount
                                // "40" shows the over-balance message, while "20" goes on to
                                // redeem.
                                if (amt.isNaN() || amt < 0) {
                                    showToast("Invalid amount");
                                } else if (amt > Pref.getFloat("BALANCE", context)) {
                                    showToast("You can't redeem more than you earn");
                                } else
                                    redeem(mobileNo, amount);
                            }
                        }
                    }
                } else {
                    showToast("You can't redeem before Rs. 25/-");
                }
            }
        });


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() follows the default back handling, which both the toolbar arrow and the redeem
        // listener route through.
        finish();
    }

    /**
     * Attached to the root, so the snapshot contains redeem/<mobileNo>; the amount is taken from
     * that stored record rather than from the field.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Only react to the first update after the redeem write
            mDatabase.removeEventListener(this);
            Log.e("Response", "Data received");
            HashMap<String, String> userHashMap = (HashMap<String, String>) dataSnapshot.child("redeem").child(mobileNo).getValue();
            showToast(userHashMap.get("amount") + " will be transfer in your paytm wallet");
            // The new balance is the stored balance minus the stored amount: 30 - 20 leaves 10.
            Pref.setFloat("BALANCE", Pref.getFloat("BALANCE", context) - Float.parseFloat(userHashMap.get("amount")), context);
            onBackPressed();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
        }
    };

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One record per phone number, so a later redeem for the same number overwrites the earlier
     * one. The amount is stored as the string typed, not as the parsed float.
     */
    private void redeem(String phoneNo, String amount) {
        mDatabase.child("redeem").child(phoneNo).setValue(new Redeem(phoneNo, amount));
        mDatabase.addValueEventListener(postListener);
    }
}
