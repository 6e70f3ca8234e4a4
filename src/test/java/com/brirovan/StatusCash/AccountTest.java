/*
 * Robolectric tests of the sign-up, log-in and redeem screens. They type into fields, click
 * buttons, then read the latest toast and the next started intent through Screens. Each test runs
 * on a fresh application, so preferences start empty, and each one uses its own phone number.
 * Toast texts are compared exactly, so changing a message in a screen breaks these checks.
 */
package com.brirovan.StatusCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signUpOpensDashboardAndIsRememberedAtNextStart() {
        // Goes from the splash to the login screen, as no user is saved yet.
        Activity login = Screens.launchLogin();
        login.findViewById(R.id.loginTextViewSignup).performClick();
        Activity signUp = Screens.follow().get();
        Screens.type(signUp, R.id.signUpEditTextName, "Asha");
        Screens.type(signUp, R.id.loginEditTextPhoneNo, "9000000001");
        Screens.type(signUp, R.id.loginEditTextPassword, "secret1");
        signUp.findViewById(R.id.signUpButton).performClick();
        // Runs the main looper's pending tasks, where the sign-up's database answer is handled.
        Screens.idle(0);

        assertEquals("SignUp successful as Asha", Screens.toast());
        Intent dashboard = Screens.started();
        assertEquals(ActivityDashboard.class.getName(), dashboard.getComponent().getClassName());
        // With CLEAR_TASK the dashboard replaces the login and sign-up screens, so back cannot
        // return to them.
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The dashboard shows BALANCE as Rs.<value>/-, so this checks that a fresh sign-up leaves
        // a balance of 1.0.
        assertEquals("Rs.1.0/-", Screens.text(Screens.start(dashboard).get(), R.id.rupee));

        // A second launch now goes from the splash to the dashboard instead of login, because the
        // user is saved; 1700 ms covers the splash's wait.
        Screens.launch();
        Screens.idle(1700);
        assertEquals(ActivityDashboard.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void signUpChecksItsFields() {
        // Built directly, without the splash and login screens before it.
        Activity signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        // Each row holds a name, a phone, a password and the expected toast, and breaks exactly
        // one rule: an empty field, a six-digit number, or a three-letter password against the 5
        // to 15 limit.
        String[][] cases = {
                {"", "9000000002", "secret1", "Name required!"},
                {"Ravi", "", "secret1", "Mobile No. required!"},
                {"Ravi", "900000", "secret1", "Invalid mobile No."},
                {"Ravi", "9000000002", "", "Password required!"},
                {"Ravi", "9000000002", "abc", "Invalid password, 5 to 15 Character"},
        };
        for (String[] c : cases) {
            Screens.type(signUp, R.id.signUpEditTextName, c[0]);
            Screens.type(signUp, R.id.loginEditTextPhoneNo, c[1]);
            Screens.type(signUp, R.id.loginEditTextPassword, c[2]);
            signUp.findViewById(R.id.signUpButton).performClick();
            Screens.idle(0);
            assertEquals(c[3], Screens.toast());
        }
        // No refused sign-up may start another screen.
        assertNull(Screens.started());
    }

    @Test
    public void signUpStoresNoPlainPasswordAndTakesNoNumberTwice() {
        // Runs the same checks on both sign-up screens, this package's and the raja one, each with
        // its own number.
        signUpTwiceAndLogIn(ActivitySignUp.class, "9000000006");
        signUpTwiceAndLogIn(com.brirovan.raja.ActivitySignUp.class, "9000000007");
    }

    /**
     * Signs up twice with one number. Checks that the stored password is not the typed text, that
     * the second sign-up is refused and keeps the first name, and that only the first password
     * logs in.
     */
    private static void signUpTwiceAndLogIn(Class<? extends Activity> screen, String phone) {
        Screens.signUp(screen, "Asha", phone, "secret6");
        // Users are read at users/<phone>/<field>, the path the sign-up writes.
        assertNotEquals("secret6", Screens.stored("users/" + phone + "/password"));
        Screens.signUp(screen, "Ravi", phone, "other66");
        assertEquals("User already exists", Screens.toast());
        assertEquals("Asha", Screens.stored("users/" + phone + "/name"));
        // This package's login screen is used for both sign-ups, so the raja screen must write the
        // same users/<phone> record that this login reads.
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertEquals("Invalid password", logIn(login, phone, "other66"));
        assertEquals("Welcome Asha", logIn(login, phone, "secret6"));
    }

    @Test
    public void logInFindsTheUserAlsoAfterARedeemToTheSameNumber() {
        // A redeem to the user's own number must leave the user's record intact, so log-in still
        // finds Meena afterwards.
        Screens.signUp(ActivitySignUp.class, "Meena", "9000000003", "secret3");
        Activity dashboard = Screens.follow().get();
        // A balance of 12 lets a redeem of 10 pass both the Rs. 10 minimum and the "more than you
        // earn" check.
        Pref.setFloat("BALANCE", 12, Screens.app());
        Screens.drawer(dashboard, R.id.itemWallet);
        Activity wallet = Screens.follow().get();
        Screens.type(wallet, R.id.edit_text_enter_paytm_num, "9000000003");
        Screens.type(wallet, R.id.edit_text_enter_amount, "10");
        wallet.findViewById(R.id.submitButton).performClick();
        Screens.idle(0);
        // Logging out starts the login screen, which follow() then builds.
        Screens.drawer(dashboard, R.id.Logout);

        Activity login = Screens.follow().get();
        assertEquals("User not exist", logIn(login, "9000000099", "secret3"));
        assertEquals("Invalid password", logIn(login, "9000000003", "wrong33"));
        // A wrong password keeps the login screen open; only the successful log-in below finishes
        // it.
        assertFalse(login.isFinishing());
        assertEquals("Welcome Meena", logIn(login, "9000000003", "secret3"));
        assertEquals(ActivityDashboard.class.getName(), Screens.started().getComponent().getClassName());
        // A successful log-in saves the number under the phone key.
        assertEquals("9000000003", Pref.getString("phone", Screens.app()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInChecksItsFields() {
        Activity login = Screens.launchLogin();
        assertEquals("Mobile No. required!", logIn(login, "", "secret1"));
        // Fourteen digits are refused just as six are in the sign-up test.
        assertEquals("Invalid mobile No.", logIn(login, "90000000000000", "secret1"));
        assertEquals("Password required!", logIn(login, "9000000004", ""));
        assertEquals("Invalid password, 5 to 15 Character", logIn(login, "9000000004", "a"));
    }

    @Test
    public void redeemSendsTheAmountAndLowersTheBalance() {
        // 9.5 is under the Rs. 10 minimum, so this redeem is refused even though both fields are
        // valid.
        Pref.setFloat("BALANCE", 9.5f, Screens.app());
        Activity wallet = Robolectric.buildActivity(ActivityWallet.class).setup().get();
        assertEquals("Wallet", ((android.support.v7.widget.Toolbar) wallet.findViewById(R.id.toolbar)).getTitle().toString());
        Screens.type(wallet, R.id.edit_text_enter_paytm_num, "9000000005");
        Screens.type(wallet, R.id.edit_text_enter_amount, "5");
        wallet.findViewById(R.id.submitButton).performClick();
        // No idle is needed here, because these refusals toast during the click itself.
        assertEquals("You can't redeem before Rs. 10/-", Screens.toast());

        // 12.5 passes the minimum, so each row below meets one field rule: an empty or short
        // number, an empty amount, 13 above the balance, a word, or a negative value.
        Pref.setFloat("BALANCE", 12.5f, Screens.app());
        String[][] cases = {{"", "5", "Mobile No. required!"}, {"90000", "5", "Invalid mobile No."},
                {"9000000005", "", "Amount required!"}, {"9000000005", "13", "You can't redeem more than you earn"},
                {"9000000005", "ten", "Invalid amount"}, {"9000000005", "-5", "Invalid amount"}};
        for (String[] c : cases) {
            Screens.type(wallet, R.id.edit_text_enter_paytm_num, c[0]);
            Screens.type(wallet, R.id.edit_text_enter_amount, c[1]);
            wallet.findViewById(R.id.submitButton).performClick();
            assertEquals(c[2], Screens.toast());
        }

        Screens.type(wallet, R.id.edit_text_enter_paytm_num, "9000000005");
        Screens.type(wallet, R.id.edit_text_enter_amount, "10");
        wallet.findViewById(R.id.submitButton).performClick();
        // Lets the work queued by the accepted redeem run before its toast, the balance and the
        // finish are checked.
        Screens.idle(0);
        assertEquals("10 will be transfer in your paytm wallet", Screens.toast());
        // 12.5 minus the 10 redeemed leaves 2.5.
        assertEquals(2.5f, Pref.getFloat("BALANCE", Screens.app()), 0.001f);
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void rajaRedeemRefusesAnAmountThatIsNoNumberOrNegative() {
        // 30 is well over the minimum, so only the amount's format can refuse here.
        Pref.setFloat("BALANCE", 30, Screens.app());
        Activity wallet = Robolectric.buildActivity(com.brirovan.raja.ActivityWallet.class).setup().get();
        for (String amount : new String[] {"ten", "-5"}) {
            Screens.type(wallet, R.id.edit_text_enter_paytm_num, "9000000008");
            Screens.type(wallet, R.id.edit_text_enter_amount, amount);
            wallet.findViewById(R.id.submitButton).performClick();
            Screens.idle(0);
            assertEquals("Invalid amount", Screens.toast());
        }
        // Neither refused amount may change the balance.
        assertEquals(30f, Pref.getFloat("BALANCE", Screens.app()), 0.001f);
    }

    /**
     * Types both fields, clicks log in, runs pending looper tasks (where the lookup answers) and
     * returns the latest toast. A click that shows no toast would return the text of an earlier
     * step.
     */
    private static String logIn(Activity login, String phone, String password) {
        Screens.type(login, R.id.loginEditTextPhoneNo, phone);
        Screens.type(login, R.id.loginEditTextPassword, password);
        login.findViewById(R.id.loginButton).performClick();
        Screens.idle(0);
        return Screens.toast();
    }
}
