package com.mivaza.zizuozishou.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.utils.AppContent;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test steps for the account screens: open them as the app does, type, click, wait for the backend replacement. */
public class AccountScreens {
    public static final String PASSWORD = "123456";

    /** A new start of the app: nobody logged in, and the client the tabs make when the app opens. */
    public static void startApp() {
        Backend.ensureStarted();
        AppContent.LOGIN_USER_INFO = null;
        ChangeUserInfoActivity.saveTag = null;
        AppContent.CLIENT = new ZiZuoZiCeHttpClient(null);
    }

    /**
     * The screen as the app opens it, with no extras. The screens that open the login page (the
     * workspace tab, the settings page) and the settings page's rows are not in the build yet.
     */
    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A new start of the app, then logging in on the login page. */
    public static void logIn(String phone, String password) {
        startApp();
        LoginPageActivity login = open(LoginPageActivity.class);
        type(login, R.id.username_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        await(login::isFinishing);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Opens, as Android would, the screen that `from` started last. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until done holds: the app's requests answer from their own threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("no answer in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Asks the backend replacement directly, as the app's API does. */
    public static JSONObject server(String functionAndParams) {
        Backend.ensureStarted();
        try (InputStream in = new URL(ZiZuoZiCeHttpClient.BaseDataUrl + functionAndParams).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A phone number nobody has registered. */
    public static String newPhone() {
        return String.format("137%08d", System.nanoTime() / 1000 % 100000000);
    }

    /** Registers a new user on the server, as the registration page does, and gives its phone. */
    public static String newUser() throws Exception {
        String phone = newPhone();
        server("verifyCode&phone=" + phone);
        String code = server("devCode&phone=" + phone).getString("data");
        assertEquals(0, server("registUser&name=" + phone + "&password=" + PASSWORD + "&content=" + code + "&tel=" + phone).getInt("success"));
        return phone;
    }
}
