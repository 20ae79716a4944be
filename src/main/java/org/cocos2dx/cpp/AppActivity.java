package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import mirarix.christmas.BuildConfig;
import mirarix.christmas.R;

/**
 * The game's activity. The cocos2d-x engine that draws the game is not part of this project, so the
 * activity shows only the banner area. Its static members are called by the dialogs and by the
 * game's C++.
 */
public class AppActivity extends Activity {

    // AdMob network extras handed on with every ad request.
    public static Bundle extras = new Bundle();

    private static AppActivity app;
    private View banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static calls from the dialogs and C++ go through this field, so calling them before the
        // first onCreate throws a NullPointerException.
        app = this;
        setContentView(R.layout.app_activity);
        banner = findViewById(R.id.banner);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity by itself; only OK on the key-back dialog does, through
        // KeybackCalled.
        openDialog(new NativeAdKeyBackDialog(this));
    }

    public static void showExitDialog() {
        // runOnUiThread runs this at once on the UI thread, and posts it from any other thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.openDialog(new NativeExitDialog(app));
            }
        });
    }

    public static void showRateUsDialog() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is kept in shared preferences, so once AppRated has run the dialog
                // stays away across launches too.
                if (!preferences().getBoolean("rated", false)) {
                    app.openDialog(new NativeAdRateUsDialog(app));
                }
            }
        });
    }

    private void openDialog(Dialog dialog) {
        // The banner stays hidden until showBannerAd makes it visible again.
        banner.setVisibility(View.GONE);
        dialog.show();
    }

    public static void showBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.banner.setVisibility(View.VISIBLE);
            }
        });
    }

    // OK on the key-back dialog: the back goes through.
    public static void KeybackCalled() {
        app.finish();
    }

    public static void rateUs() {
        app.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
    }

    public static void AppRated() {
        preferences().edit().putBoolean("rated", true).apply();
    }

    private static SharedPreferences preferences() {
        return app.getSharedPreferences(BuildConfig.APPLICATION_ID, MODE_PRIVATE);
    }
}
