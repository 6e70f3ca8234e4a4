/*
 * User record stored under users/<phone>. The database maps its public fields to child values, and
 * unknown stored keys are ignored on read. `hash` turns the password into the string kept in the
 * `password` field, so sign-up stores no plain password.
 */
package com.brirovan.StatusCash;

import android.util.Base64;

import com.google.firebase.database.IgnoreExtraProperties;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@IgnoreExtraProperties
public class User {
    public String name;
    public String phone;
    public String password;
    public String deviceId;
    public String referCode;

    public User(String name, String phone, String password, String deviceId, String referCode) {
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
        this.referCode = referCode;
    }

    /** The password as the database keeps it: PBKDF2 of it, salted with the user's mobile No. */
    public static String hash(String phone, String password) {
        try {
            // 10000 iterations give a 256-bit key. The salt is the UTF-8 bytes of the phone, so
            // one password yields different hashes for different numbers but the same hash again
            // for the same number.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), phone.getBytes(Charset.forName("UTF-8")), 10000, 256);
            // `NO_WRAP` keeps the Base64 text on one line with no trailing newline.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key spec becomes an unchecked exception, so
            // callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
