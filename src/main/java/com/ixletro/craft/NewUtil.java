/*
 * Static helpers that build and launch Android intents and read bundled assets. Store links are
 * built by appending a package name to GP_URL and passing the result to AssembleIntent, which
 * picks between a store intent, an own-app action intent and a generic view intent. OpenMarket,
 * OpenGp and Check all take that path. The asset readers return a whole file as bytes or as one
 * string. Check ends the process when the given package name is blank or differs from the running
 * app's.
 */
package com.ixletro.craft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewUtil {

    public static void ShareText(Context ctx, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
        share.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(share, "Share With");
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on the
        // started intent, or startActivity throws.
        if (!(ctx instanceof Activity)) {
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    /**
     * Swallows any exception from OpenMarket, such as ActivityNotFoundException when nothing
     * handles the intent, so the caller never sees a failure.
     */
    public static void OpenGp(Context ctx, String pack) {
        try {
            OpenMarket(ctx, pack);
        } catch (Exception e) {
        }
    }


    /**
     * Returns true only when the lookup succeeds; NameNotFoundException, any other Exception and
     * any Error all yield false.
     */
    public static boolean IsPackInstalled(Context ctx, String pack) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(pack,
                    PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        } catch (Error e) {
            return false;
        }

    }

    /**
     * Copies the asset one byte at a time through a buffered stream into memory; returns null when
     * opening or reading throws IOException.
     */
    public static byte[] ReadAssetsFileByte(Context ctx, String filename) {
        try {
            InputStream inputStream = ctx.getAssets().open(filename);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int ch;
            while ((ch = bis.read()) != -1) {
                baos.write(ch);
            }
            bis.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * readLine strips line terminators, so lines are joined with no separator: a file "a\nb"
     * yields "ab". On IOException the result is an empty string, not null, and the finally block
     * closes the reader whenever it was created.
     */
    public static String ReadAssetsFile(Context ctx, String filename) {
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            InputStream is = ctx.getAssets().open(filename);
            reader = new BufferedReader(new InputStreamReader(is));
            builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } catch (IOException e) {

            builder = new StringBuilder();

        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    public static String GP_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Throws if no activity can handle the intent; OpenGp is the variant that suppresses this.
     */
    public static void OpenMarket(Context ctx, String pack) {
        ctx.startActivity(AssembleIntent(ctx, GP_URL + pack));
    }

    /**
     * Flags 0 requests only basic package info; returns null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context ctx, String pack) {
        try {
            return ctx.getPackageManager().getPackageInfo(pack, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Intent AssembleIntent(Context ctx, String url) {
        Intent ret = new Intent();
        // The Play Store is pinned only when it is installed, so on a device without it the market
        // URI can still resolve to another handler.
        if (url.trim().startsWith("market://")) {
            PackageInfo pi = getPackageInfo(ctx, "com.android.vending");
            if (pi != null) {
                ret.setPackage("com.android.vending");// Google Play Store
            }
            ret.setAction(Intent.ACTION_VIEW);
            ret.setData(Uri.parse(url));
            if (!(ctx instanceof Activity)) {
                ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            // A string with no slash is treated as an action name aimed at this app's own package,
            // e.g. "com.ixletro.craft.MAIN". Anything with a slash is opened as a viewable URI.
            if (url.indexOf("/") < 0) {
                ret.setAction(url);
                ret.setPackage(ctx.getPackageName());
                // These flags are set whatever the context type, so this branch always launches in
                // a new task or brings an existing one forward.
                ret.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                ret.setAction(Intent.ACTION_VIEW);
                ret.setData(Uri.parse(url));
                if (!(ctx instanceof Activity)) {
                    ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }
        return ret;
    }

    /**
     * The comparison trims pack, and equal names do nothing at all.
     */
    public static void Check(Context ctx, String pack){
        if (pack == null || pack.trim().equals(""))
        {
            System.exit(0);
        }
        if(!pack.trim().equals(ctx.getPackageName())) {
            OpenMarket(ctx, pack);
            // package mismatch: send the user to the store, then exit the app
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 5000);
        }
    }

}
