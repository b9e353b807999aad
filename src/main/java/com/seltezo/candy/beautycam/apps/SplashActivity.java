/*
 * Shows a splash layout, runs a flip animation on its icon, and when the animation ends either
 * opens IndexActivity with a fade or just closes. defineVariables must run before makeImageAnimate
 * because it creates the AnimatorSet that makeImageAnimate starts. The isStop flag is shared
 * between onStop, onPause and Back, which set it, and the animation's end listener, which reads
 * it. So leaving or backing out during the animation stops the move to the index screen. Errors in
 * setup are caught and logged, not rethrown.
 */
package com.seltezo.candy.beautycam.apps;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.seltezo.candy.beautycam.apps.index.IndexActivity;

public class SplashActivity extends Activity {
    private AnimatorSet flipAnimation;
    private ImageView splashIcon = null;
    protected final String EXCEPTION_KEY = "xception";
    /**
     * Starts false and is only ever set to true; the end listener navigates only while it is still
     * false.
     */
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.activity_splash);
            // If this fails, flipAnimation stays null and the start call in makeImageAnimate
            // throws, which that method catches and logs.
            defineVariables();
            makeImageAnimate();
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "from oncreate splashscreen" + exp.toString());
            exp.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Stopping closes the splash outright, so returning to the app later does not show it
        // again.
        finish();
    }
    /**
     * Back is consumed and only marks the screen as stopped, so the splash closes after the
     * animation instead of at once; other keys keep their usual meaning.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            isStop=true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also marks the screen stopped, so an animation that ends afterwards only
        // finishes instead of launching the index screen.
        isStop = true;
        finish();
    }

    protected void makeImageAnimate() {
        try {
            flipAnimation.start();
            flipAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a splash that was never paused, stopped or backed out of moves on to
                    // the index screen.
                    if (isStop == false) {
                        Intent indexIntent = new Intent(getApplicationContext(), IndexActivity.class);
                        startActivity(indexIntent);
                        // Must follow startActivity to apply the fade to that transition.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "make image animate splash screen" + exp.toString());
            exp.printStackTrace();
        }
    }

    protected void defineVariables() {
        try {
            splashIcon = (ImageView) findViewById(R.id.icon);
            // The cast needs the animator resource's root to be a set; any other root throws
            // ClassCastException, which is caught below and leaves flipAnimation null.
            flipAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(SplashActivity.this, R.animator.splash_icon_flipper);
            // The inflated animator has no target until this call binds it to the icon view.
            flipAnimation.setTarget(splashIcon);
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "from define variables splash screen " + exp.toString());
            exp.printStackTrace();
        }
    }

}
