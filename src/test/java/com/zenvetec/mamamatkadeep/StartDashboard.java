package com.zenvetec.mamamatkadeep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, with Robolectric as its Android host: launches the manifest's launcher activity
 * as the Android launcher does, and prints what its screen shows, list by list and row by row.
 * Run it with: mvn -B -q test -Dtest=StartDashboard
 */
@RunWith(RobolectricTestRunner.class)
public class StartDashboard {

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest, the way the Android launcher finds it.
        // Without one this is null and the next line fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch Intent is passed on, so the activity sees the Intent a real launch would give
        // it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the lists bind their rows before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /** Headings on a line of their own; each list's rows as the texts of their shown views. */
    private static void print(View view) {
        // Checked before ViewGroup, since a RecyclerView is also one. Its rows would otherwise
        // print as headings.
        if (view instanceof RecyclerView list) {
            // getChildCount counts only laid-out rows, so rows off screen are not printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
                System.out.println("   " + String.join(" | ", texts));
            }
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof TextView heading) {
            System.out.println("-- " + heading.getText());
        }
    }

    /** The texts of the shown TextViews, and the ids of the shown icons in brackets. */
    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with all its children, so a hidden play icon does not appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        } else if (view instanceof TextView text) {
            // Newlines become spaces, so multi-line texts such as chart digits stay on the row's
            // line.
            texts.add(text.getText().toString().replace('\n', ' '));
        } else if (view instanceof ImageView) {
            // Each shown icon needs an id, since getResourceEntryName throws for a view without
            // one.
            texts.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
    }
}
