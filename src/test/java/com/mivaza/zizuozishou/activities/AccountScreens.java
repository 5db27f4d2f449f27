package com.mivaza.zizuozishou.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test steps for the account screens: open them as the app does, type, click, wait for the backend replacement. */
public class AccountScreens {
    public static final String PASSWORD = "123456";

    /**
     * A new start of the app with the user an earlier login kept (or none), showing the workspace
     * tab, which logs that user in.
     */
    public static WorkSpaceTabActivity openWorkspace(String username, String password) {
        Backend.ensureStarted();
        AppContent.LOGIN_USER_INFO = null;
        AppContent.CLIENT = null;
        ChangeUserInfoActivity.saveTag = null;
        HashMap<String, String> kept = new HashMap<String, String>();
        kept.put("username", username);
        kept.put("password", password);
        SharedUtil.saveSharedData(RuntimeEnvironment.getApplication(), kept);
        WorkSpaceTabActivity workspace = Robolectric.buildActivity(WorkSpaceTabActivity.class).setup().get();
        // each request of the app's client runs on a thread of its own; let its login be answered
        String request = ZiZuoZiCeHttpClient.class.getName() + "$";
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(request)));
        shadowOf(Looper.getMainLooper()).idle();
        return workspace;
    }

    /** The login page, from the workspace tab's photo with nobody logged in. */
    public static LoginPageActivity openLogin() {
        WorkSpaceTabActivity workspace = openWorkspace("", "");
        click(workspace, R.id.workspace_user_photo_layout);
        return next(workspace, LoginPageActivity.class);
    }

    /** The settings page, from the workspace tab, with the user an earlier login kept logged in. */
    public static SettingPageActivity openSettings(String username, String password) {
        WorkSpaceTabActivity workspace = openWorkspace(username, password);
        click(workspace, R.id.workspace_user_setting_layout);
        return next(workspace, SettingPageActivity.class);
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
