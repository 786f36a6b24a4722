/*
 * Robolectric tests pin down what NewUtil visibly does: the intents it starts or builds, what it
 * reads from the package manager and assets, and what it posts to the main looper. Before each
 * test, setUp builds a fresh Application and a fully set-up Activity. nextStarted takes the next
 * recorded activity start off the shadow application and returns null when none is left, so each
 * start can be read only once. Several tests pass the Activity and then the Application, because
 * the expected FLAG_ACTIVITY_NEW_TASK depends on which context NewUtil gets.
 */
package com.ixletro.craft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;

import mobi.DorreTo.BuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NewUtilTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startChecksOwnPackageAndStartsNothing() {
        // Check is handed the test app's own id, so this covers the matching-package case; the
        // padded call shows surrounding spaces still count as a match.
        assertEquals(BuildConfig.APPLICATION_ID, activity.getPackageName());
        NewUtil.Check(activity, BuildConfig.APPLICATION_ID);
        NewUtil.Check(activity, " " + BuildConfig.APPLICATION_ID + " ");
        assertNull(nextStarted());
        // A zero next-task time means nothing was posted to the main looper, unlike the
        // foreign-package case below, which queues a delayed exit.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void shareTextWrapsSendIntentInChooser() {
        NewUtil.ShareText(activity, "hello");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Started from an Activity, the chooser needs no new-task flag.
        assertEquals(0, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The actual SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Share", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTextFromNonActivityStartsChooserInNewTask() {
        NewUtil.ShareText(app, "hello");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openStorePageViewsPlayUrl() {
        NewUtil.OpenGp(activity, "com.other.game");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(NewUtil.GP_URL + "com.other.game", view.getDataString());
    }

    @Test
    public void openMarketThrowsAndOpenGpSwallowsWhenNothingHandlesStoreUrl() {
        // With activity checking on, a start that no activity resolves throws
        // ActivityNotFoundException, and the shadow package manager knows no handler for the store
        // URL.
        shadowOf(app).checkActivities(true);
        NewUtil.OpenGp(activity, "com.other.game");
        try {
            NewUtil.OpenMarket(activity, "com.other.game");
            fail("expected ActivityNotFoundException");
        } catch (ActivityNotFoundException expected) {
        }
        // Neither call recorded a start, so OpenGp failed quietly instead of starting anything.
        assertNull(nextStarted());
    }

    @Test
    public void packageInstalledAndItsInfo() {
        assertTrue(NewUtil.IsPackInstalled(activity, BuildConfig.APPLICATION_ID));
        PackageInfo info = NewUtil.getPackageInfo(activity, BuildConfig.APPLICATION_ID);
        // Robolectric builds the app's own package info from its build values, so version code and
        // name must match BuildConfig.
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    }

    @Test
    public void unknownPackageIsNotInstalledAndHasNoInfo() {
        assertFalse(NewUtil.IsPackInstalled(activity, "com.not.there"));
        assertNull(NewUtil.getPackageInfo(activity, "com.not.there"));
    }

    @Test
    public void readAssetAsBytesAndAsJoinedText() {
        // The asset holds two newline-terminated lines; the byte form returns them unchanged,
        // while the text form drops the line breaks and joins them.
        assertArrayEquals("first line\nsecond line\n".getBytes(StandardCharsets.UTF_8),
                NewUtil.ReadAssetsFileByte(activity, "lines.txt"));
        assertEquals("first linesecond line", NewUtil.ReadAssetsFile(activity, "lines.txt"));
    }

    @Test
    public void missingAssetGivesNullBytesAndEmptyText() {
        // A missing asset gives null from the byte reader but an empty string from the text
        // reader.
        assertNull(NewUtil.ReadAssetsFileByte(activity, "missing.txt"));
        assertEquals("", NewUtil.ReadAssetsFile(activity, "missing.txt"));
    }

    @Test
    public void assembleMarketIntentAimsAtStoreOnlyWhenInstalled() {
        Intent withoutStore = NewUtil.AssembleIntent(app, "market://details?id=a.b");
        assertEquals(Intent.ACTION_VIEW, withoutStore.getAction());
        assertEquals("market://details?id=a.b", withoutStore.getDataString());
        // With no store package installed, the market URL is left for any handler, and the
        // Application context adds the new-task flag.
        assertNull(withoutStore.getPackage());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, withoutStore.getFlags());

        // Installing a package named com.android.vending makes the store appear present, so the
        // intent built from the Activity is aimed at it and carries no flags.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent withStore = NewUtil.AssembleIntent(activity, "market://details?id=a.b");
        assertEquals("com.android.vending", withStore.getPackage());
        assertEquals(0, withStore.getFlags());
    }

    @Test
    public void assembleActionNameAimsAtOwnPackageInNewTask() {
        // A string with no URI scheme is used as an action name, aimed at the app's own package,
        // and gets both task flags even from an Activity.
        Intent intent = NewUtil.AssembleIntent(activity, "com.ixletro.craft.MAIN");
        assertEquals("com.ixletro.craft.MAIN", intent.getAction());
        assertEquals(BuildConfig.APPLICATION_ID, intent.getPackage());
        assertNull(intent.getData());
        assertEquals(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK,
                intent.getFlags());
    }

    @Test
    public void assembleOtherUrlViewsItNewTaskOnlyOutsideActivity() {
        // Any other URL becomes a plain VIEW with no package; only the Application context adds
        // the new-task flag.
        Intent fromActivity = NewUtil.AssembleIntent(activity, "https://example.com/x");
        assertEquals(Intent.ACTION_VIEW, fromActivity.getAction());
        assertEquals("https://example.com/x", fromActivity.getDataString());
        assertNull(fromActivity.getPackage());
        assertEquals(0, fromActivity.getFlags());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK,
                NewUtil.AssembleIntent(app, "https://example.com/x").getFlags());
    }

    @Test
    public void checkOtherPackageOpensItsStorePageAndSchedulesExit() {
        NewUtil.Check(activity, "com.other.game");
        // The store page for a foreign package is GP_URL followed by its name, the same data
        // OpenGp uses.
        assertEquals(NewUtil.GP_URL + "com.other.game", nextStarted().getDataString());
        // The exit waits five seconds on the main looper; the test never lets it run.
        assertEquals(SystemClock.uptimeMillis() + 5000,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
