/*
 * Each NewUtil entry point is called once, in the order a host would use them, and the printed
 * result of each call is what the example shows. Started turns each start into text, so the output
 * can be checked without asserts.
 */
package com.ixletro.craft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import mobi.DorreTo.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, as the game's engine plays it: Robolectric stands in for the device and a plain
 * Activity for the engine's player Activity. Run with {@code mvn test -Dtest=UnityHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Each call takes one recorded start off the list; for a chooser it also prints the wrapped
     * intent after "around".
     */
    private static String Started(Activity activity) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return "nothing started";
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.toUri(0) + (inner == null ? "" : " around " + inner.toUri(0));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's own package starts nothing, so the next line prints "nothing started".
        NewUtil.Check(activity, BuildConfig.APPLICATION_ID);
        System.out.println("start: " + activity.getPackageName() + ", " + Started(activity));
        NewUtil.ShareText(activity, "Come and build with me");
        System.out.println("share text: " + Started(activity));
        NewUtil.OpenGp(activity, "com.other.game");
        System.out.println("open store page: " + Started(activity));
        System.out.println("is installed: " + NewUtil.IsPackInstalled(activity, BuildConfig.APPLICATION_ID)
                + ", version " + NewUtil.getPackageInfo(activity, BuildConfig.APPLICATION_ID).versionName);
        // lines.txt must exist, since a missing asset gives null and reading its length would
        // throw.
        System.out.println("asset bytes: " + NewUtil.ReadAssetsFileByte(activity, "lines.txt").length);
        System.out.println("asset text: " + NewUtil.ReadAssetsFile(activity, "lines.txt"));
        System.out.println("assemble intent: "
                + NewUtil.AssembleIntent(activity, "market://details?id=com.other.game").toUri(0));
        // A foreign package also queues the five-second exit on the main looper, which the printed
        // line only reports.
        NewUtil.Check(activity, "com.other.game");
        System.out.println("check other package: " + Started(activity) + ", exit in 5 s");
    }
}
