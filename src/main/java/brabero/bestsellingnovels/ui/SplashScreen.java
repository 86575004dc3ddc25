/*
 * Plays a staged intro animation on a full-screen splash and then opens MainActivity. onCreate
 * starts a remote config fetch and waits for a layout pass of the root layout to call
 * startAnimations. That method chains the letter, company, logo and "Powered by" animations by
 * start offsets and posts a launch seven seconds later. A tap on the root layout skips the wait,
 * but only after the fetch has succeeded. The pending launch lives in handler and hideRunnable,
 * which onClick and onStop cancel and onRestart posts again.
 */
package brabero.bestsellingnovels.ui;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import brabero.bestsellingnovels.R;
import brabero.bestsellingnovels.utils.Utils;

public class SplashScreen extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout rootLayout;
    TextView titleText1,titleText2,titleText3, titleText4,poweredByText;
    ImageView logoImage;
    LinearLayout companyLayout;
    /**
     * Each setAnimationFromCenterScreen call overwrites both fields, so they hold the values from
     * the last call when startAnimations reads their durations.
     */
    TranslateAnimation translateAnimation;
    Animation rotateAnimation;
    ViewTreeObserver layoutObserver;
    Handler handler;
    Runnable hideRunnable;
    /**
     * Becomes true only in the remote config success listener; until then taps are ignored and
     * only the timer launches.
     */
    boolean remoteConfigReady = false;
    /**
     * Guards startAnimations, which the layout listener may call on every layout pass.
     */
    boolean animationsStarted = false;


    private void launchMainActivity() {
        Log.d("SplashScreen", "launchMainActivity: called");
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Offline, the dialog button retries the whole method and return keeps the splash open.
        // Nothing posts the timer again, so leaving then depends on the button.
        if(!Utils.isInternetPresent(this)){
            dialog
                    .a("No Internet Connection!")
                    .a(android.R.drawable.ic_dialog_alert)
                    .a(R.string.done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            launchMainActivity();
                        }

                    })
                    .b("Please enable your internet connection");

            AlertDialog alert = dialog.b();
            alert.show();
            return;
        }
        // On API 21 and later the start passes scene-transition options that share logoImage under
        // the name "root"; older versions start plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.support.v4.a.a_2.a(SplashScreen.this, intent,
                    ActivityOptions
                            .makeSceneTransitionAnimation(SplashScreen.this, logoImage, "root")
                            .toBundle());
        }else
            startActivity(intent);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();

    }

    public void startAnimations() {
        Log.d("SplashScreen", "StartAnimations: called");
        // The global layout listener is never removed, so this flag keeps later layout passes from
        // restarting the sequence and posting the timer again.
        if (animationsStarted) {
            Log.d("SplashScreen", "StartAnimations: animations already started");
            return;
        }
        animationsStarted = true;
        // Clears any pending launch before the timer is posted below, so only one is queued.
        handler.removeCallbacks(hideRunnable);

        Animation companyTextAnimation = AnimationUtils.loadAnimation(this, R.anim.brabero_inc);
        Animation poweredByAnimation = AnimationUtils.loadAnimation(this, R.anim.powered_by);
        Animation remainingLetterAnimation1 = AnimationUtils.loadAnimation(this, R.anim.remaining_letter);
        Animation remainingLetterAnimation2 = AnimationUtils.loadAnimation(this, R.anim.remaining_letter);
        Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.ic_launcher);

        poweredByText.setAnimation(poweredByAnimation);

        // Both calls read on-screen position and width, so they need views that are already laid
        // out, which holds inside the layout callback.
        setAnimationFromCenterScreen(titleText1);
        titleText2.setAnimation(remainingLetterAnimation1);
        setAnimationFromCenterScreen(titleText3);
        titleText4.setAnimation(remainingLetterAnimation2);

        logoImage.setAnimation(logoAnimation);
        companyLayout.setAnimation(companyTextAnimation);

        titleText1.getAnimation().setStartTime(0);
        titleText3.getAnimation().setStartTime(0);

        // ensure all characters start display after x & i have done rotation
        // and translation from center
        long sharedStartOffset = rotateAnimation.getDuration()+ translateAnimation.getDuration();
        remainingLetterAnimation1.setStartOffset(sharedStartOffset);
        remainingLetterAnimation2.setStartOffset(sharedStartOffset);

        // ensure company text shows after all characters are displayed
        long companyStartOffset = sharedStartOffset + remainingLetterAnimation1.getDuration();
        companyTextAnimation.setStartOffset(companyStartOffset);

        // launcher icon starts halfway through the company text animation
        long launcherStartOffset = companyStartOffset + companyTextAnimation.getDuration()/2;
        logoAnimation.setStartOffset(launcherStartOffset);

        // same as above but for "Powered by"
        long poweredByOffset = launcherStartOffset + (companyTextAnimation.getDuration()/2 + logoAnimation.getDuration()/3);
        // Continuing the example with 1000 ms letters, a 1000 ms company animation and a 900 ms
        // logo: company starts at 2500 ms, logo at 3000 ms, and "Powered by" at 3000 + 500 + 300 =
        // 3800 ms.
        poweredByAnimation.setStartOffset(poweredByOffset);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(titleText1.getAnimation());
        animationSet.addAnimation(remainingLetterAnimation1);
        animationSet.addAnimation(titleText3.getAnimation());
        animationSet.addAnimation(remainingLetterAnimation2);
        animationSet.addAnimation(logoAnimation);
        animationSet.addAnimation(poweredByAnimation);
        animationSet.addAnimation(companyTextAnimation);
        // startNow gives the set one start time, which AnimationSet passes to every child, so the
        // offsets across all these views count from the same moment.
        animationSet.startNow();

        // move to main activity after some time.
        handler.postDelayed(hideRunnable, 7000);
    }

    @Override
    public void onClick(View view) {
        Log.d("SplashScreen", "onClick: called");

        if(remoteConfigReady){
            // Cancelled before launching so the timer cannot start MainActivity a second time.
            handler.removeCallbacks(hideRunnable);
            launchMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("SplashScreen", "onCreate: called");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.a();
        remoteConfig.a(R.xml.remote_config_defaults);
        // The fetch is asynchronous, and only success has a listener. If it never succeeds,
        // remoteConfigReady stays false and only the timer leaves the splash.
        remoteConfig.c().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("SplashScreen", "onSuccess of Remote Config: fetched and activated");
                remoteConfig.b();
                remoteConfigReady = true;
            }
        });

        rootLayout = findViewById(R.id.root_layout);

        if(rootLayout != null){
            layoutObserver = rootLayout.getViewTreeObserver();
            // Registered before handler and hideRunnable are created. Layout callbacks run after
            // onCreate returns, so both are set by the time startAnimations uses them.
            layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    startAnimations();
                }
            });
            // Taps anywhere on the root layout go to onClick.
            rootLayout.setOnClickListener(this);
        }

        titleText1 = findViewById(R.id.x);
        titleText2 = findViewById(R.id.ymen);
        titleText3 = findViewById(R.id.i);
        titleText4 = findViewById(R.id.nc);

        logoImage = findViewById(R.id.ic_launcher);
        poweredByText = findViewById(R.id.powered_by);
        companyLayout = findViewById(R.id.xiptide_inc);

        // set handler and runnable for timer so we can cancel it later when user click screen
        handler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("SplashScreen", "run: called");
                launchMainActivity();
            }
        };
    }

    @Override
    protected void onPause() {
        Log.d("SplashScreen", "onPause: called");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d("SplashScreen", "onStop: called");
        // Keeps the launch from firing while the splash is not visible.
        handler.removeCallbacks(hideRunnable);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        Log.d("SplashScreen", "onRestart: called");
        super.onRestart();
        // The launch cancelled in onStop is scheduled again once the splash is back in view.
        if (animationsStarted)
            handler.postDelayed(hideRunnable, 7000);
    }


    // Custom Methods
    public void setAnimationFromCenterScreen(View v){
        Log.d("SplashScreen", "setAnimationFromCenterScreen: called");
        int[] screenLocation = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: screen 1080 px wide, view 100 px wide at x 200: (1080 - 100) / 2 - 200 = 290,
        // so the view starts 290 px right of its place, centred on screen, and slides back.
        v.getLocationOnScreen(screenLocation);

        // calculate center of screen
        // screenCenter = ScreenWidth/2
        // calculated center distance from Left to left side of
        // view = screenCenter - viewCenter
        // note; view center = viewWidth/2
        int initX = ((displayMetrics.widthPixels - v.getWidth())/2) - screenLocation[0];

        Log.d("SplashScreen", "setAnimationFromCenterScreen: xStart: " + initX);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        translateAnimation = new TranslateAnimation(initX, 0, 0, 0);
        translateAnimation.setDuration(1000);
        // The slide waits for the rotation's duration, so the view spins first and then moves from
        // the centre to its own place.
        translateAnimation.setStartOffset(rotateAnimation.getDuration());
        // Passing false keeps each child's own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);

        // Replaces any animation the view had; startAnimations later reads it back through
        // getAnimation.
        v.setAnimation(animationSet);
    }
}
