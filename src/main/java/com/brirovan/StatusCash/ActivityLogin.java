package com.brirovan.StatusCash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    private TextView textViewSignup;
    private EditText loginEditTextPhoneNo, loginEditTextPassword;
    private Button loginButton;

    private String phone, password;

    private DatabaseReference mDatabase;

    private Context context;

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = getApplicationContext();

        textViewSignup = (TextView) findViewById(R.id.loginTextViewSignup);
        loginEditTextPhoneNo = (EditText) findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = (EditText) findViewById(R.id.loginEditTextPassword);
        loginButton = (Button) findViewById(R.id.loginButton);

        textViewSignup.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.loginImageView);

        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.loginTextViewSignup:
                Intent a = new Intent(this, ActivitySignUp.class);
                startActivity(a);
                break;
            case R.id.loginButton:
                phone = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();

                if (phone.equals("")) {
                    showToast("Mobile No. required!");
                } else if(phone.length() < 10 || phone.length() > 13){
                    showToast("Invalid mobile No.");
                } else if(password.equals("")) {
                    showToast("Password required!");
                } else if (password.length() < 5 || password.length() > 15) {
                    showToast("Invalid password, 5 to 15 Character");
                } else {
                    login();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
        finish();
    }

    private void login() {
        mDatabase.child("users").child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.child("password").exists()) {
                    showToast("User not exist");
                    return;
                }

                String dbPass = dataSnapshot.child("password").getValue().toString().trim();

                // accounts made before passwords were hashed still hold theirs as typed
                if (dbPass.equals(User.hash(phone, password)) || dbPass.equals(password)) {
                    showToast("Welcome " + dataSnapshot.child("name").getValue());
                    Pref.setString("name",  dataSnapshot.child("name").getValue().toString(), context);
                    Pref.setString("phone", dataSnapshot.child("phone").getValue().toString(), context);
                    startActivity(new Intent(ActivityLogin.this, ActivityDashboard.class));
                    finish();
                } else {
                    showToast("Invalid password");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showToast(String text)
    {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();


    }
}
