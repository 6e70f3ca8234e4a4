/*
 * Registers a new account. The button handler reads and checks the four text fields, then builds a
 * User whose password field holds a hash of phone and password. signUp looks for an existing
 * record under users/<phone>, and only when none exists writes the record and attaches
 * postListener to the database root. That listener's first callback stores a starting balance, the
 * name and the phone in Pref, then opens the dashboard as a fresh task. name, phoneNo and user
 * must be set before signUp runs, because both listeners read them later.
 */
package com.brirovan.raja;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirovan.StatusCash.ActivityDashboard;
import com.brirovan.StatusCash.Pref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

@SuppressLint("Registered")
public class ActivitySignUp extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled from the text fields on each click and read later by the asynchronous listeners.
     */
    private String name, phoneNo, password, deviceId, referCode;
    private DatabaseReference mDatabase;
    private User user;
    private EditText signUpEditTextName, loginEditTextPhoneNo, loginEditTextPassword, signUpEditTextReferCode;
    private Button signUpButton;
    private ValueEventListener postListener;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Attached to the root reference, so its snapshot covers the whole database; the new
        // user's name is read back from users/<phone> within it.
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only react to the first update after the sign-up write
                mDatabase.removeEventListener(this);
                Log.e("Response", "Data received");
                // Each new account starts with a stored balance of 3; the wallet screen later
                // reads and lowers this same BALANCE key.
                Pref.setFloat("BALANCE", 3, context);
                showToast("SignUp successful as " + ((HashMap<String, String>) dataSnapshot.child("users").child(phoneNo).getValue()).get("name"));
                Pref.setString("name", name, context);
                Pref.setString("phone", phoneNo, context);
                Intent i = new Intent(ActivitySignUp.this, ActivityDashboard.class);
                // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones, so Back from
                // the dashboard does not return to sign-up.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        };
        context = getApplicationContext();
        signUpEditTextName = (EditText) findViewById(R.id.signUpEditTextName);
        loginEditTextPhoneNo = (EditText) findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = (EditText) findViewById(R.id.loginEditTextPassword);
        signUpEditTextReferCode = (EditText) findViewById(R.id.signUpEditTextReferCode);
        signUpButton = (Button) findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // ANDROID_ID identifies the device and is saved with the user record.
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signUpButton:
                name = signUpEditTextName.getText().toString().trim();
                phoneNo = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                referCode = signUpEditTextReferCode.getText().toString().trim();

                // Checks run in order and stop at the first failure, showing one toast: name
                // present, phone present, phone length 10 to 13, password present, password length
                // 5 to 15. For example, a 9-digit phone shows Invalid mobile No. even when the
                // password is also empty.
                if (name.equals("")) {
                    showToast("Name required!");
                } else {

                    if (phoneNo.equals(""))
                        showToast("Mobile No. required!");
                    else {
                        if (phoneNo.length() < 10 || phoneNo.length() > 13)
                            showToast("Invalid mobile No.");
                        else {
                            if (password.equals("")) {
                                showToast("Password required!");
                            } else {
                                if (password.length() < 5 || password.length() > 15) {
                                    showToast("Invalid password, 5 to 15 Character");
                                } else {
                                    // The stored password is what StatusCash.User.hash returns for
                                    // the phone and password, not the typed text.
                                    user = new User(name, phoneNo, com.brirovan.StatusCash.User.hash(phoneNo, password), deviceId, referCode);
                                    signUp();
                                }
                            }
                        }
                    }

                }
                break;
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void signUp() {
        // A single read of users/<phone>. The phone number is the record key, so a second sign-up
        // with the same number stops at the exists check.
        mDatabase.child("users").child(phoneNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    showToast("User already exists");
                    return;
                }
                mDatabase.child("users").child(phoneNo).setValue(user);
                // Added after setValue so that the snapshot it receives already holds the new user
                // record, which the listener reads back for its toast.
                mDatabase.addValueEventListener(postListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        });
    }
}
