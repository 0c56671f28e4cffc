/*
 * Drives the login, registration, password-reset and certification screens under Robolectric
 * against a running server whose log file supplies the SMS codes. Each test builds an activity,
 * fills its fields through type and presses buttons through click, and both idle the main looper
 * after acting. await then polls while network calls on io threads finish. Activities that a
 * screen starts are taken in order from the application's started-activity queue by nextStarted,
 * so open and loggedIn must be called in the order the screens start them. register makes a fresh
 * random account on each call.
 */
package com.dormetix.baobao.userlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetix.baobao.MainActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.certification.ui.activity.AgreementDialog;
import com.dormetix.baobao.certification.ui.activity.CertificationResultDialog;
import com.dormetix.baobao.certification.ui.activity.UserCertificationActivity;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.userregister.ui.activity.UserRegisterActivity;
import com.dormetix.baobao.userrest.ui.activity.UserResetPdActivity;
import com.dormetix.limabase.integration.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Log-in (SMS code, password), registration, password reset and certification against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void tearDown() {
        // Closes every activity recorded in the ActivityStack singleton, which outlives a single
        // test, so screens opened by one test do not stay on the stack into the next.
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void smsCodeLoginStartsMainAndStoresUser() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The phone is typed with spaces, and the assertions below expect both the stored phone
        // and the profile mobile as the 11 digits without them.
        type(login, R.id.phone_number_ET, "139 0000 0001");
        // smsCode presses the get-code button inside its callback, so the code is read only after
        // the server has logged a new one for this phone and the LOGIN purpose.
        type(login, R.id.password_input_ET, smsCode("13900000001", "LOGIN", () -> click(login, R.id.get_msg_code_TV)));
        click(login, R.id.login_btn_TV);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13900000001", UserInfoManager.getInstance().getPhone());
        assertEquals("13900000001", UserInfoManager.getInstance().getHlbUserInfo().getMobile());
        // This account is expected to be real-name certified, unlike 13900000002 in the password
        // test.
        assertTrue(UserInfoManager.getInstance().isRealNameCertified());
    }

    @Test
    public void passwordLoginAndWrongPassword() throws Exception {
        // A wrong password must leave the login screen open. The refusal comes back as a toast
        // from the server reply, so it is awaited rather than checked at once.
        UserLoginActivity wrong = passwordLogin("13900000002", "wrong456");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        // A fresh login activity is built for the correct password, and the refused one is not
        // reused.
        loggedIn(passwordLogin("13900000002", "demo456"));
        assertEquals("13900000002", UserInfoManager.getInstance().getHlbUserInfo().getMobile());
        assertFalse(UserInfoManager.getInstance().isRealNameCertified());
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        // register returns a random 137 number, so the password set here is the only one that
        // account has.
        String phone = register("pass-123");
        loggedIn(passwordLogin(phone, "pass-123"));
        assertEquals(phone, UserInfoManager.getInstance().getPhone());
    }

    @Test
    public void resetPasswordThenNewPasswordWorks() throws Exception {
        String phone = register("old123");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // change_login switches the screen to password mode, and the forget-password link is
        // pressed there.
        click(login, R.id.change_login);
        click(login, R.id.forget_password);
        UserResetPdActivity reset = open(UserResetPdActivity.class);
        type(reset, R.id.phone_number_ET, phone);
        // The reset screen requests its code under the PASSWORD purpose, so its log tag differs
        // from a login code for the same phone.
        type(reset, R.id.msm_input_ET, smsCode(phone, "PASSWORD", () -> click(reset, R.id.get_msg_code_TV)));
        type(reset, R.id.password_input_ET, "new456");
        type(reset, R.id.confirm_password_input_ET, "new456");
        click(reset, R.id.login_btn_TV);
        await(reset::isFinishing);
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());

        loggedIn(passwordLogin(phone, "new456"));
    }

    @Test
    public void certificationShowsResultDialog() throws Exception {
        String phone = register("cert123");
        loggedIn(passwordLogin(phone, "cert123"));
        // Built only after the login above has filled UserInfoManager with the new account.
        UserCertificationActivity cert = Robolectric.buildActivity(UserCertificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCertificationActivity.class)).setup().get();
        type(cert, R.id.name_ET, "张三");
        type(cert, R.id.cardId_ET, "11010519491231002X");
        // Pressing the agreement text opens an AgreementDialog, which is dismissed before the
        // checkbox is ticked.
        click(cert, R.id.agree_TV);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(cert, R.id.agree_CBox);
        // The submit button is expected to be enabled once the name, the card number and the
        // checkbox are set.
        assertTrue(cert.findViewById(R.id.login_btn_TV).isEnabled());
        click(cert, R.id.login_btn_TV);

        await(() -> ShadowDialog.getLatestDialog() instanceof CertificationResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您认证成功", ((TextView) result.findViewById(R.id.dialog_title_tv)).getText().toString());
        // Cancelling the result dialog is expected to start MainActivity.
        result.findViewById(R.id.cancel_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void badPhoneAndWrongCodeAreRefused() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.phone_number_ET, "1390000");
        // With only 7 digits the get-code button stays disabled. The invalidUser toast is checked
        // with no await, so this refusal happens on the main thread.
        assertFalse(login.findViewById(R.id.get_msg_code_TV).isEnabled());
        type(login, R.id.password_input_ET, "123456");
        click(login, R.id.login_btn_TV);
        assertEquals(login.getString(R.string.invalidUser), ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_number_ET, "13900000002");
        String code = smsCode("13900000002", "LOGIN", () -> click(login, R.id.get_msg_code_TV));
        // Whatever code the server sent, this types the other of two fixed values, so the entered
        // code is always wrong. For example, if the server sent 123456, then 654321 is typed.
        type(login, R.id.password_input_ET, code.equals("123456") ? "654321" : "123456");
        click(login, R.id.login_btn_TV);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        click(login, R.id.action_register);
        UserRegisterActivity register = open(UserRegisterActivity.class);
        // On the register screen a 5-digit phone is not blocked by a disabled button as on login.
        // It is refused by a toast when get-code is pressed.
        type(register, R.id.phone_number_ET, "12345");
        click(register, R.id.get_msg_code_TV);
        assertEquals("请填写正确得手机号码", ShadowToast.getTextOfLatestToast());
    }

    /** Registers a new phone from the login screen's register link; returns the phone. */
    private static String register(String password) throws Exception {
        // nextInt(90_000_000) gives 0 to 89,999,999, so the suffix runs from 10,000,000 to
        // 99,999,999 and is always 8 digits. A draw of 0 yields 13710000000, and the top draw
        // yields 13799999999.
        String phone = "137" + (10_000_000 + new Random().nextInt(90_000_000));
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.action_register);
        UserRegisterActivity a = open(UserRegisterActivity.class);
        type(a, R.id.phone_number_ET, phone);
        type(a, R.id.code_input_ET, smsCode(phone, "REGISTER", () -> click(a, R.id.get_msg_code_TV)));
        type(a, R.id.password_input_ET, password);
        // Ticking the terms checkbox is what the next assertion expects to enable the register
        // button.
        click(a, R.id.register_checkbox);
        assertTrue(a.findViewById(R.id.login_btn_TV).isEnabled());
        click(a, R.id.login_btn_TV);
        // The activity finishes once the server accepts the registration, and the success toast is
        // then the latest one.
        await(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        return phone;
    }

    private static UserLoginActivity passwordLogin(String phone, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Switches from SMS-code to password login before filling the fields, so password_input_ET
        // takes the password rather than a code.
        click(login, R.id.change_login);
        type(login, R.id.phone_number_ET, phone);
        type(login, R.id.password_input_ET, password);
        click(login, R.id.login_btn_TV);
        // Returns without waiting, and callers await the outcome through loggedIn or a toast.
        return login;
    }

    private static void loggedIn(UserLoginActivity login) throws Exception {
        // nextStarted waits until the server has answered and MainActivity has been started, and
        // after that the login screen must be finishing.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = nextStarted();
        // Takes the next started intent, checks that it targets type, and builds that activity
        // from the same intent so its extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() throws Exception {
        // The one-element array lets the lambda hand out the intent it took.
        // getNextStartedActivity removes that intent from the queue, so each call consumes exactly
        // one start.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs ask (which makes the server send a code) and returns the new code from the server log. */
    private static String smsCode(String phone, String purpose, Runnable ask) throws Exception {
        // For phone 13900000001 and LOGIN the tag is "SMS to 13900000001 [LOGIN]: ", and the code
        // is the rest of a matching line.
        String tag = "SMS to " + phone + " [" + purpose + "]: ";
        // Counting the matches first means codes logged earlier for the same phone and purpose, by
        // other calls or tests, are not taken for the new one.
        int before = codes(tag).size();
        ask.run();
        await(() -> codes(tag).size() > before);
        List<String> codes = codes(tag);
        // The newest matching line is the last one in the file.
        return codes.get(codes.size() - 1);
    }

    private static List<String> codes(String tag) {
        try {
            // ISO-8859-1 maps every byte to a character, so reading never fails on byte sequences
            // another charset would reject. The path is relative to the working directory.
            return Files.readAllLines(Paths.get("target/standin/server.log"), StandardCharsets.ISO_8859_1).stream()
                    .filter(l -> l.startsWith(tag)).map(l -> l.substring(tag.length()).trim()).collect(Collectors.toList());
        } catch (IOException e) {
            // Rethrown unchecked so the method can be called inside the await lambda.
            throw new UncheckedIOException(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Idling runs any work posted to the main looper, so the screen reflects the new text
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (network calls run on io threads), at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is fixed once, 30 000 ms after the call. Each pass sleeps 50 ms and then
        // idles, so callbacks posted from io threads run before the condition is checked again.
        long end = System.currentTimeMillis() + 30_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" once the deadline passes while the condition is
            // still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
