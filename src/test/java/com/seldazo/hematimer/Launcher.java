/*
 * Acts as the app's entry point when run on its own. It asks the package manager for each activity
 * in this package that answers the launcher intent. It builds and fully starts each one, then
 * prints the activity's title and the visible text of its content view. print walks the view tree
 * depth-first: it brackets button labels, prints non-empty text views as they are, and skips
 * hidden subtrees.
 */
package com.seldazo.hematimer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): opens each activity that the manifest names as launcher, as a
 * phone's launcher would, and prints what its screen shows. Run with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            // The class is loaded by its manifest name, and asSubclass throws if that class is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Each activity gets a copy of the launch intent with its own class set. setup drives
            // it through create, start and resume, so its views are laid out before printing.
            Activity activity = Robolectric.buildActivity(type, new Intent(launch).setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            System.out.println("== " + activity.getTitle());
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Button extends TextView, so buttons are tested first to get their brackets. Text views
        // with empty text print nothing.
        if (view instanceof Button)
            System.out.println("[" + ((Button) view).getText() + "]");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
