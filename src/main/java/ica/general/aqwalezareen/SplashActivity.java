/*
 * Builds its screen from a single centered TextView, without a layout file. A one-shot Timer runs
 * SplashTimerTask on the timer's own thread after 1.5 seconds.
 */
package ica.general.aqwalezareen;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Timer;

/**
 * Launcher: shows the app's name for a moment, then SplashTimerTask opens MainActivity.
 */
public class SplashActivity extends Common {

    static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText(R.string.app_name);
        splash.setTextSize(32);
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);

        new Timer().schedule(new SplashTimerTask(this), SPLASH_MILLIS);
    }
}
