/*
 * Runs WnModule's JavaScript-facing methods from a command-line script under Robolectric and
 * prints what each one produces. run grants permissions, starts Bugly's upgrade module and gives
 * the module a UniSDKInstance that prints global events; it then splits the js property into
 * calls. Each call is parsed into a name and JSON arguments, matched to a @UniJSMethod, and
 * invoked on the main looper or on a separate JS thread, as the annotation says. A wait for
 * background work follows. Started screens are then built in turn, their texts are printed, and
 * their results are passed back to onActivityResult. The dialogs and toasts counters remember what
 * has been printed across calls.
 */
package com.wn.doujia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.bugly.beta.Beta;
import com.wn.doujia.module.WnModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays the uni-app runtime's part for the plug-in, under Robolectric: a page hosts WnModule, the
 * calls named in -Djs reach it as JavaScript would make them, and what comes back is printed.
 * Not in the default test run (its name does not end in Test):
 * mvn -B test -Dtest=UniHostExample -Djs='getChannel({}); gotoGreenPage(1,""); serviceLogin({"userId":"u1","data":"d"})'
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {
    /**
     * The host the UniSDKInstance wraps; screens the module starts are read back from this
     * activity's shadow.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final WnModule module = new WnModule();
    /**
     * How many dialogs and toasts have been printed so far; shown compares these with
     * Robolectric's counts so only new ones are printed.
     */
    private int dialogs;
    private int toasts;

    @Test
    public void run() throws Exception {
        // the user grants what the screens ask for
        shadowOf(WnApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, starting an activity that no installed app has throws ActivityNotFoundException
        shadowOf(WnApp.getInstance()).checkActivities(true);
        // Blocks until Beta's delayed start has finished, or about ten seconds have passed, so
        // every scripted call meets a started upgrade module.
        startUpgradeModule(WnApp.getInstance());
        module.mUniSDKInstance = new UniSDKInstance(page) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                System.out.println("  global event " + eventName + ": " + JSON.toJSONString(params));
            }
        };
        // An empty or missing js property yields no calls, so the run only sets up and ends.
        for (String call : calls(System.getProperty("js", ""))) {
            call(call);
        }
    }

    /**
     * Starts Bugly's upgrade module (Beta) as it runs on a device. WnApp's Bugly.init starts it only in the
     * process named Beta.initProcessName, the package. Bugly reads a process's name from /proc/<pid>/cmdline,
     * and Robolectric's pid is 0, which has none, so Bugly names the process "0" and leaves Beta out. Beta ends
     * its start on its own thread Beta.initDelay (3 s) later, with the APK's MD5 that each check sends. Its own
     * check at that end is left out: Bugly sends a kind of request at most once in 30 s (unless in debug mode),
     * so a check asked for within 30 s of it would get no answer.
     */
    public static void startUpgradeModule(Context app) throws InterruptedException {
        Beta.initProcessName = String.valueOf(Process.myPid());
        Beta.autoCheckUpgrade = false;
        Beta.init(app, false);
        // Bugly's field for that MD5 (the text "null" where it can't read the APK)
        for (int i = 0; i < 1000 && com.tencent.bugly.beta.global.e.b.y == null; i++) {
            Thread.sleep(10);
        }
    }

    /** The calls in the script, split at the semicolons outside strings, objects and arguments. */
    private static List<String> calls(String script) {
        List<String> calls = new ArrayList<>();
        // depth counts open brackets of any kind outside strings; a semicolon splits only at depth
        // 0 and outside quotes.
        int depth = 0;
        int start = 0;
        boolean quoted = false;
        for (int i = 0; i < script.length(); i++) {
            char c = script.charAt(i);
            // A double quote toggles the string state unless the character before it is a
            // backslash, so an escaped quote inside a string does not end it.
            if (c == '"' && (i == 0 || script.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            } else if (!quoted && (c == '(' || c == '{' || c == '[')) {
                depth++;
            } else if (!quoted && (c == ')' || c == '}' || c == ']')) {
                depth--;
            } else if (!quoted && depth == 0 && c == ';') {
                calls.add(script.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last semicolon is always added, and blank pieces, such as the one
        // after a trailing semicolon, are dropped. Example: a({}); b(1,";"); gives a({}) and
        // b(1,";"), because the quoted semicolon lies inside parentheses and quotes.
        calls.add(script.substring(start));
        calls.removeIf(call -> call.trim().isEmpty());
        return calls;
    }

    private void call(String call) throws Exception {
        System.out.println("call " + call.trim());
        // Each call must contain parentheses. The name is the text before the first one. The
        // arguments are everything between it and the last one, wrapped in brackets so fastjson
        // parses them as one array: gotoGreenPage(1,"") gives [1,""].
        String name = call.substring(0, call.indexOf('(')).trim();
        JSONArray args = JSON.parseArray("[" + call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) + "]");
        Method method = null;
        // Only public methods, inherited ones included, that carry @UniJSMethod qualify; if
        // several share the name, the last one found is kept.
        for (Method m : WnModule.class.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(UniJSMethod.class)) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println("  no @UniJSMethod " + name);
            return;
        }
        // JSON objects stay fastjson JSONObjects, numbers become int, a callback parameter gets a function
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        // Script arguments fill the other parameters in order. Missing ones become null and extra
        // ones are ignored, and a callback parameter uses up no argument. A number is narrowed by
        // intValue, so 1.5 becomes 1.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == UniJSCallback.class) {
                values[i] = printing(name);
            } else {
                Object arg = next < args.size() ? args.get(next++) : null;
                values[i] = arg instanceof Number ? ((Number) arg).intValue() : arg;
            }
        }
        Method target = method;
        // A one-element array carries the return value out of the lambda, which may run on another
        // thread.
        Object[] returned = new Object[1];
        Runnable invoke = () -> {
            try {
                // Static methods are invoked with no receiver.
                returned[0] = target.invoke(Modifier.isStatic(target.getModifiers()) ? null : module, values);
            } catch (InvocationTargetException e) {
                System.out.println("  threw " + e.getCause());
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                System.out.println("  cannot call it with " + args + ": " + e);
            }
        };
        // uiThread methods are posted to the main looper and run by the idle below, while the
        // others run on a thread named JS that is joined. Either way, the call has returned before
        // its result is printed.
        if (method.getAnnotation(UniJSMethod.class).uiThread()) {
            new Handler(Looper.getMainLooper()).post(invoke);
        } else {
            Thread js = new Thread(invoke, "JS");
            js.start();
            js.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (method.getReturnType() != void.class) {
            System.out.println("  returned " + JSON.toJSONString(returned[0]));
        }
        shown();
        // what the call left to other threads (a download, a request) comes back: half a second with nothing new
        for (int quiet = 0; quiet < 5; quiet = shown() ? 0 : quiet + 1) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent;
        // Every screen the page started is taken in order. When the head of the for-result queue
        // is the same intent by filterEquals, it is consumed too, so its request code goes with
        // it; otherwise -1 marks a plain start.
        while ((intent = shadowOf(page).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(page).peekNextStartedActivityForResult();
            boolean isForResult = forResult != null && forResult.intent.filterEquals(intent);
            open(intent, isForResult ? shadowOf(page).getNextStartedActivityForResult().requestCode : -1);
        }
    }

    /**
     * Every callback prints its data under the calling method's name; keep-alive calls print the
     * same way.
     */
    private static UniJSCallback printing(String method) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("  callback of " + method + ": " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    /** Starts a screen the page asked for, prints it, and hands its result to the module once it has finished. */
    private void open(Intent intent, int requestCode) {
        System.out.println("  screen " + (intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getDataString()) + (requestCode < 0 ? "" : " for result " + requestCode)
                + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        Class<? extends Activity> screenClass;
        try {
            // An intent with no component, or one whose class is not on the classpath, is reported
            // as outside this app and not built.
            screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("    outside this app: not started");
            return;
        }
        Activity screen;
        try {
            // setup takes the screen through create, start, resume and becoming visible; any
            // RuntimeException from that is printed and the screen is skipped.
            screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            System.out.println("    could not start: " + e);
            return;
        }
        print(screen.getWindow().getDecorView(), "    ", false);
        shown();
        // Only a screen that finished during setup and was started for a result hands its code and
        // data to the module; others are left as they are.
        if (screen.isFinishing() && requestCode >= 0) {
            Intent data = shadowOf(screen).getResultIntent();
            int resultCode = shadowOf(screen).getResultCode();
            System.out.println("    finished with result " + resultCode + " " + (data == null ? "" : data.getExtras()));
            module.onActivityResult(requestCode, resultCode, data);
            shadowOf(Looper.getMainLooper()).idle();
            shown();
        }
    }

    /** The dialogs and the (latest) toast that came up since the last look; false if none did. */
    private boolean shown() {
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        // any is worked out before the counters move, so it reports whether this look found
        // something new.
        boolean any = dialogs < shownDialogs.size() || toasts < ShadowToast.shownToastCount();
        for (; dialogs < shownDialogs.size(); dialogs++) {
            System.out.println("    dialog:");
            print(shownDialogs.get(dialogs).getWindow().getDecorView(), "      ", false);
        }
        // Only the latest toast's text is printed, even if several came up since the last look,
        // and the counter jumps to the total.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
        }
        return any;
    }

    /** The visible texts, with the ones that can be tapped (or lie on a tappable view) marked as buttons. */
    private static void print(View view, String indent, boolean tappable) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clickability passes downward, so a text inside a clickable parent prints as a button.
        tappable |= view.isClickable();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (tappable ? "button: " : "text: ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent, tappable);
            }
        }
    }
}
