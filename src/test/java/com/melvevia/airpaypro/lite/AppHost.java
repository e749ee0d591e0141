/*
 * Runs the app headless from a plain main method. It hands a one-test Robolectric class to JUnit
 * so an Android environment exists, then starts the stub server inside it. It builds the
 * manifest's launcher activity and prints its visible view tree as indented lines. The exit code
 * is 0 only when that single run succeeds, and failure traces go to standard error.
 */
package com.melvevia.airpaypro.lite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The run command: starts the stub servers and opens the manifest's launcher activity in its host,
 * Robolectric (headless), then prints what the first screen shows. A launcher, not a test.
 */
public class AppHost {
    public static void main(String[] args) {
        // Both properties are set before JUnit runs the session, so they are in place when
        // Robolectric starts its environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.vm.name", "Dalvik");
        // Robolectric only works inside its runner, so the work runs as a test through JUnitCore
        // and not in main itself.
        Result r = new JUnitCore().run(Session.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            StubServer.start();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // With no launcher activity in the manifest, the run prints a note and still counts as
            // a success.
            if (launch == null) {
                System.out.println("The manifest has no launcher activity yet.");
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, launch).setup().get();
            // A single idle lets the first screen's server answers arrive before the tree is
            // printed.
            StubServer.idleUntil(() -> true);
            System.out.println("First screen: " + cls.getSimpleName());
            dump(a.getWindow().getDecorView(), 0);
        }

        /**
         * Prints one line per visible view: two spaces per depth, the class name, the id's entry
         * name if it has one, and the quoted text of a TextView, for example a Button line ending
         * in #loginButton and its label.
         */
        private static void dump(View v, int depth) {
            // A view that is not VISIBLE is skipped together with its whole subtree, so GONE and
            // INVISIBLE parts never print.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                b.append("  ");
            }
            System.out.println(b + v.getClass().getSimpleName() + id + text);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    dump(((ViewGroup) v).getChildAt(i), depth + 1);
                }
            }
        }
    }
}
