/*
 * Registers a new account: the sign-up button validates name, mobile number and password, then
 * `signUp` writes a `User` to the Firebase Realtime Database under users/<phone>. Each click
 * stores the trimmed inputs in fields that `signUp` and both listeners read later, so the
 * callbacks use the values of the latest click. `signUp` first reads users/<phone> once. Only when
 * no record exists does it write the user and read the whole database once through `postListener`.
 * That listener seeds the local balance, saves name and phone in `Pref` and opens the dashboard as
 * a fresh task.
 */
package com.brirovan.StatusCash;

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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

@SuppressLint("Registered")
public class ActivitySignUp extends AppCompatActivity implements View.OnClickListener {

    private EditText signUpEditTextName, loginEditTextPhoneNo, loginEditTextPassword, signUpEditTextReferCode;
    private Button signUpButton;
    /**
     * Set from the trimmed inputs on each click; `phoneNo` and `name` are read from here by the
     * database callbacks rather than passed to them.
     */
    private String name, phoneNo, password, referCode, deviceId;
    private DatabaseReference mDatabase;
    /**
     * One instance serves every sign-up; it is only ever registered as a single-value listener, so
     * each registration fires it at most once.
     */
    private ValueEventListener postListener;
    /**
     * Built in `onClick` just before `signUp`, which writes this object as the record.
     */
    private User user;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        //Declaring variable context
        context = getApplicationContext();

        //initializing postListener
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("Response", dataSnapshot.toString());
                // Every new account starts with a local balance of 1 under "BALANCE"; the wallet
                // screen reads and lowers this same key.
                Pref.setFloat("BALANCE", 1, context);
                // The snapshot is of the database root, so the new record is found at
                // users/<phoneNo> and read back as a map of its fields.
                HashMap<String, String> userHashMap = (HashMap<String, String>) dataSnapshot.child("users").child(phoneNo).getValue();
                showToast("SignUp successful as " + userHashMap.get("name"));
                // A non-empty name and phone in `Pref` are what the splash screen checks to skip
                // login on later launches.
                Pref.setString("name", name, context);
                Pref.setString("phone", phoneNo, context);
                //Intent for next Activity;
                Intent i = new Intent(ActivitySignUp.this, ActivityDashboard.class);
                // `NEW_TASK` together with `CLEAR_TASK` removes this screen and everything under
                // it, so Back from the dashboard does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        };

        //Initializing views
        signUpEditTextName = (EditText) findViewById(R.id.signUpEditTextName);
        loginEditTextPhoneNo = (EditText) findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = (EditText) findViewById(R.id.loginEditTextPassword);
        signUpEditTextReferCode = (EditText) findViewById(R.id.signUpEditTextReferCode);
        signUpButton = (Button) findViewById(R.id.signUpButton);

        //setting onClickListener
        signUpButton.setOnClickListener(this);
        // Root reference; every path used here is built from it with `child`.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // The device's `ANDROID_ID` is stored in the user record.
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signUpButton:
                name = signUpEditTextName.getText().toString().trim();
                phoneNo = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                referCode = signUpEditTextReferCode.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast; e.g.
                // a 9-character number gives "Invalid mobile No." even when the password is empty.
                if (!name.equals("")) {
                    if (!phoneNo.equals("")) {
                        // Only the trimmed length is checked, 10 to 13 characters inclusive; the
                        // characters themselves are not.
                        if (phoneNo.length() >= 10 && phoneNo.length() <= 13) {
                            if (!password.equals("")) {
                                if (password.length() >= 5 && password.length() <= 15) {
                                    // Only `User.hash` of the password goes into the record,
                                    // salted with the phone number; the refer code may be empty.
                                    user = new User(name, phoneNo, User.hash(phoneNo, password), deviceId, referCode);
                                    signUp();
                                } else {
                                    showToast("Invalid password, 5 to 15 Character");
                                }
                            } else {
                                showToast("Password required!");
                            }
                        } else {
                            showToast("Invalid mobile No.");
                        }
                    } else {
                        showToast("Mobile No. required!");
                    }
                } else {
                    showToast("Name required!");
                }
                break;
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void signUp() {
        // The phone number is the record's key, so this one read decides whether the number is
        // already taken.
        mDatabase.child("users").child(phoneNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    showToast("User already exists");
                    return;
                }
                // The `User`'s public fields become the child values under users/<phone>.
                mDatabase.child("users").child(phoneNo).setValue(user);
                // read once so later database changes don't reopen the dashboard
                mDatabase.addListenerForSingleValueEvent(postListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed existence read shows the database message and writes nothing.
                showToast(databaseError.getMessage());
            }
        });
    }
}
