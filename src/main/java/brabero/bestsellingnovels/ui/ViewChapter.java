package brabero.bestsellingnovels.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.mikepenz.materialdrawer.Drawer;

import java.io.File;

import org.zeroturnaround.zip.ZipUtil;

import brabero.bestsellingnovels.R;
import brabero.bestsellingnovels.utils.Utils;

public class ViewChapter extends AppCompatActivity {

    String[] chapters;
    a.a.a.a_2 progressDialog;
    private String novelName;
    RewardedVideoAd rewardedVideoAd;
    boolean rewardEarned = false;
    private RelativeLayout bannerLayout;
    boolean adFlag = false;
    private Resources resources;
    private boolean userClickedBannerAd = false;
    private String LOG_TAG = "ViewChapter";
    private RelativeLayout.LayoutParams bannerShownParams, bannerHiddenParams, bannerAdParams;
    private int counter = 0;
    private AppBarLayout appBarLayout;
    private BottomNavigationViewEx bottomNavigation;
    private Drawer navigationDrawer;
    DrawerLayout drawerLayout;
    private ListView lvChapters;
    private ImageView close, close2;
    private RelativeLayout.LayoutParams lpClose, lpClose2;
    private ArrayAdapter<String> mChapterAdapter;
    private Handler handler;
    private boolean adsEnabledH = false;
    private InterstitialAd interstitialAd;
    private boolean adsEnabledJ = false;
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.a();
    private AdView bannerAd;
    private boolean remoteConfigEnabled = false;
    CoordinatorLayout coordinatorLayout;
    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void a() {
            Log.d(LOG_TAG, "onRewardedVideoAdLoaded: called");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.d(LOG_TAG, "onRewardedVideoAdFailedToLoad: called");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.d(LOG_TAG, "onRewarded: called");
            rewardEarned = true;
        }

        @Override
        public void b() {
            Log.d(LOG_TAG, "onRewardedVideoAdOpened: called");
        }

        @Override
        public void c() {
            Log.d(LOG_TAG, "onRewardedVideoStarted: called");
        }

        @Override
        public void d() {
            Log.d(LOG_TAG, "onRewardedVideoAdClosed: called");

            // The flag is cleared before loading so that a later close without a reward is not
            // treated as earned. It is only ever set to true by onRewarded.
            if (rewardEarned) {
                rewardEarned = false;
                loadChapter();
                // After a rewarded view, the next rewarded request waits 60000 ms (one minute).
                // The no-reward path below requests again immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestRewardedAd();
                    }
                }, 60000);
            } else {
                // The chapter was not unlocked, so step back from the advanced index
                if (nextChapterRequested)
                    chapterIndex--;
                requestRewardedAd();
                new com.c.a.c_2.a_2(ViewChapter.this)
                        .b(Toast.LENGTH_LONG).d(android.R.drawable.ic_dialog_alert).a("Watch full Ad to load Chapter ").a(Color.WHITE).c(Color.BLACK).b().b();
            }
        }

        @Override
        public void e() {
            Log.d(LOG_TAG, "onRewardedVideoAdLeftApplication: called");
        }
    };
    ActionBar actionBar;
    private String lastChapterRead;
    private String rewardedAdUnitId;
    private WebView webView;
    private String urlToLoadOnOpen;
    private String chapterUrl;
    private int chapterIndex = 0;
    private String selectedChapter;
    private WebSettings wb_settings;
    private AdapterView.OnItemClickListener selectChapterOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(LOG_TAG, "onItemClick of SelectChapterDrawer: called with position: " + position);

            if (Utils.isInternetPresent(ViewChapter.this)) {
                selectedChapter = mChapterAdapter.getItem(position);
                // A null or "Coming Soon" entry leaves chapterIndex and the saved last chapter
                // unchanged. The novel is still recorded as the last one read.
                if (selectedChapter != null && !selectedChapter.equals("Coming Soon")) {
                    chapterIndex = position;
                    nextChapterRequested = false;
                    Utils.saveToPreference(getApplicationContext(), novelKey, selectedChapter);
                }
                Utils.saveToPreference(getApplicationContext(), "last_novel_read", novelKey);

                chapterUrl = "file:///" + Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey + "/" + selectedChapter + ".html";
                Log.d(LOG_TAG, "onItemClick: URL: " + chapterUrl);
                if (selectedChapter.equals("Coming Soon"))
                    showComingSoon();
                else if (Utils.isSame(selectedChapter, webView.getUrl())) {
                    new com.c.a.c_2.a_2(ViewChapter.this)
                            .b(Toast.LENGTH_LONG).a().a("You are already on " + selectedChapter).a(Color.WHITE).c(Color.BLACK).b().b();
                } else {
                    // Chapters at odd positions go through an ad first
                    if (position % 2 == 0)
                        loadChapter();
                    else
                        showRewardedAd();
                }
            } else {
                new com.c.a.c_2.a_2(ViewChapter.this)
                        .b(Toast.LENGTH_LONG).d(R.drawable.white_clarity_shutdown_icon).a("Check Your Internet Connection!").a(Color.WHITE).c(Color.RED).b().b();
            }

            // The end-side drawer closes after every tap, including offline taps and "Coming
            // Soon".
            if (drawerLayout.g(Gravity.END))
                drawerLayout.f(Gravity.END);
        }
    };
    String novelKey;
    private String bannerAdUnit;
    private boolean unusedFlagX = false;
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false).a();
    private boolean interstitialLeftApp = false;
    private boolean interstitialOpened = false;
    private boolean interstitialEnabled = true;
    private boolean rewardedEnabled = true;
    Window window;
    private Toolbar toolbar;
    private Bundle extras;
    private boolean chaptersDownloaded = false;
    private boolean nextChapterRequested = false;
    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void a() {
            Log.d(LOG_TAG, "onAdLoadedInterstitial: called");
            super.a();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(LOG_TAG, "onAdFailedToLoadInterstitial: called");
            // A failed interstitial retries after 60000 ms. A closed one is re-requested at once
            // so a fresh ad is ready for the next chapter.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestInterstitialAd();
                }
            }, 60000);
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void b() {
            interstitialOpened = true;
            Log.d(LOG_TAG, "onAdOpenedInterstitial: called");
        }

        @Override
        public void c() {
            Log.d(LOG_TAG, "onAdClosedInterstitial: called");
            requestInterstitialAd();
        }

        @Override
        public void d() {
            Log.d(LOG_TAG, "onAdLeftApplicationInterstitial: called");
            interstitialLeftApp = true;
            super.d();
        }

        @Override
        public void e() {
            Log.d(LOG_TAG, "onAdClickedInterstitial: called");
            super.e();
        }

        @Override
        public void f() {
            Log.d(LOG_TAG, "onAdImpressionInterstitial: called");
            super.f();
        }
    };

    private void loadBannerAd() {
        Log.d(LOG_TAG, "loadBannerAd: called");
        if (Utils.isInternetPresent(this)) {
            AdRequest adRequest = new AdRequest.Builder().b("BF23B8E811CDDBD6FE28A4D779C6C25F").a();
            if (bannerAd != null) {
                bannerAd.loadAd(adRequest);
            }
        }
    }

    private void setupInterstitialAd(String interstitialId) {
        Log.d(LOG_TAG, "setupInterstitialAd: called");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.setAdListener(interstitialAdListener);
        requestInterstitialAd();
    }

    private void searchInPage(String text) {
        webView.findAllAsync(text);
        Toast.makeText(getApplicationContext(), "Long Press to clear the search results.", Toast.LENGTH_LONG).show();
    }

    private void setupBannerAd(String bannerAdUnit) {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(bannerAdUnit);
        bannerAd.setId(R.id.bannerAd);

        close = new ImageView(this);
        close2 = new ImageView(this);
        close2.setImageResource(R.drawable.close);
        close.setImageResource(R.drawable.close);
        close.setId(R.id.iv_1);
        close2.setId(R.id.iv_2);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                boolean setupAds = remoteConfig.c(Utils.REMOTE_CONFIG_SETUP_CROSS_ICON);
                Log.d(LOG_TAG, "onAdLoaded: setup_ads: " + setupAds);
                if (setupAds) {
                    // The close icons are looked up by id so that repeated load callbacks add each
                    // icon only once.
                    if (findViewById(R.id.iv_1) == null)
                        bannerLayout.addView(close, lpClose);
                    if (findViewById(R.id.iv_2) == null)
                        bannerLayout.addView(close2, lpClose2);
                }

                Log.d(LOG_TAG, "onAdLoadedBanner: called");
                showBannerLayout();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(LOG_TAG, "onAdFailedToLoadBanner: called");
                // A failed banner retries immediately with no delay, as long as a connection is
                // present.
                loadBannerAd();
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void d() {
                Log.d(LOG_TAG, "onAdLeftApplicationBanner: called");
                userClickedBannerAd = true;
                // A counter of -1 marks that the banner was removed after a click. Then onStop
                // skips its increment because userClickedBannerAd is true, so onResume sees -1,
                // shows "Ads are disabled" and keeps the banner off. The next ordinary stop raises
                // the counter to 0, and the following onResume re-adds and reloads the banner.
                counter = -1;
                bannerLayout.removeView(close);
                bannerLayout.removeView(close2);
                bannerLayout.removeView(bannerAd);
                hideBannerLayout();
                super.d();
            }
        });
        bannerAd.setAdSize(AdSize.a);

        bannerShownParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerHiddenParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // When shown, the content sits above bannerLayout. The hidden params carry no rule, so the
        // content fills the parent.
        bannerShownParams.addRule(RelativeLayout.ABOVE, R.id.bannerLayout);

        bannerAdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerAdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerLayout.addView(bannerAd, bannerAdParams);

        lpClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpClose2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The "around_ads" flag puts the close icons beside the banner; otherwise they sit over
        // its left and right edges.
        if (remoteConfig.c(Utils.REMOTE_CONFIG_SETUP_CROSS_AROUND_ADS)) {
            lpClose.addRule(RelativeLayout.LEFT_OF, R.id.bannerAd);
            lpClose2.addRule(RelativeLayout.RIGHT_OF, R.id.bannerAd);
        } else {
            lpClose.addRule(RelativeLayout.ALIGN_LEFT, R.id.bannerAd);
            lpClose2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.bannerAd);
        }

        loadBannerAd();
    }

    private void setupChapterDrawer() {
        Log.d(LOG_TAG, "setupSelectChapterDrawer: called with makedUpNovel: " + novelKey);
        lvChapters.setOnItemClickListener(selectChapterOnItemClickListener);
        mChapterAdapter = new ArrayAdapter<>(this, R.layout.list_chapters, chapters);
        lvChapters.setAdapter(mChapterAdapter);
    }

    private void showComingSoon() {
        new com.c.a.c_2.a_2(this)
                .b(Toast.LENGTH_LONG).a().a("Coming Soon").a(Color.WHITE).c(resources.getColor(R.color.toolbarColor)).b().b();
    }

    private void setupRemoteConfig() {
        bannerAdUnit = remoteConfig.b(Utils.REMOTE_CONFIG_BANNER_ID_KEY);
        // A non-null bannerId is taken as the sign that config values are already active.
        // Otherwise a fetch runs, and on success the same setup as this branch is repeated.
        if (bannerAdUnit != null) {
            Log.d(LOG_TAG, "setupRemoteConfig: Remote Config already fetched");
            boolean noRun = remoteConfig.c(Utils.REMOTE_CONFIG_NO_RUN_KEY);
            Log.d(LOG_TAG, "onComplete: noRun: " + noRun);
            if (noRun) {
                finish();
                startActivity(new Intent(this, NoRun.class));
            }
            Log.d(LOG_TAG, "onComplete: bannerId: " + bannerAdUnit);

            // Banner setup is delayed 5000 ms; interstitial and rewarded setup run right away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupBannerAd(bannerAdUnit);
                }
            }, 5000);

            String interstitialId = remoteConfig.b(Utils.REMOTE_CONFIG_INTERSTITIAL_ID_KEY);
            Log.d(LOG_TAG, "onComplete: interstitialId: " + interstitialId);
            if (interstitialEnabled)
                setupInterstitialAd(interstitialId);

            String rewardedId = remoteConfig.b(Utils.REMOTE_CONFIG_REWARDED_ID_KEY);
            String appId = remoteConfig.b(Utils.REMOTE_CONFIG_APP_ID);
            Log.d(LOG_TAG, "onComplete: rewardedId: " + rewardedId);
            Log.d(LOG_TAG, "onComplete: appId: " + appId);
            MobileAds.initialize(this, appId);
            setRewardedAdUnitId(rewardedId);
            if (rewardedEnabled)
                setupRewardedAd();
        } else
            remoteConfig.c().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    Log.d(LOG_TAG, "Remote Config OnComplete: called");
                    if (task.b()) {
                        remoteConfig.b();
                        boolean noRun = remoteConfig.c(Utils.REMOTE_CONFIG_NO_RUN_KEY);
                        Log.d(LOG_TAG, "onComplete: noRun: " + noRun);
                        if (noRun) {
                            finish();
                            startActivity(new Intent(ViewChapter.this, NoRun.class));
                        }
                        final String bannerAdUnit = remoteConfig.b(Utils.REMOTE_CONFIG_BANNER_ID_KEY);
                        Log.d(LOG_TAG, "onComplete: bannerId: " + bannerAdUnit);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setupBannerAd(bannerAdUnit);
                            }
                        }, 5000);

                        String interstitialId = remoteConfig.b(Utils.REMOTE_CONFIG_INTERSTITIAL_ID_KEY);
                        Log.d(LOG_TAG, "onComplete: interstitialId: " + interstitialId);
                        if (interstitialEnabled)
                            setupInterstitialAd(interstitialId);

                        String rewardedId = remoteConfig.b(Utils.REMOTE_CONFIG_REWARDED_ID_KEY);
                        String appId = remoteConfig.b(Utils.REMOTE_CONFIG_APP_ID);
                        Log.d(LOG_TAG, "onComplete: rewardedId: " + rewardedId);
                        Log.d(LOG_TAG, "onComplete: appId: " + appId);
                        MobileAds.initialize(ViewChapter.this, appId);
                        setRewardedAdUnitId(rewardedId);
                        if (rewardedEnabled)
                            setupRewardedAd();
                    } else {
                        Log.d(LOG_TAG, "onComplete: RemoteConfig not successful");
                    }
                }
            });
    }

    private void setupBottomNavigation() {

        bottomNavigation.a(false);
        bottomNavigation.b(false);
        bottomNavigation.setSelectedItemId(R.id.search);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar moves opposite to the app bar. An offset of -56 gives translationY 56,
                // so the bar slides down as the toolbar collapses.
                bottomNavigation.setTranslationY(verticalOffset * -1);
                if (verticalOffset == 0) {
                    Log.d(LOG_TAG, "onOffsetChanged: EXPANDED");
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    Log.d(LOG_TAG, "onOffsetChanged: COLLAPSED");
                }
            }
        });

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Log.d(LOG_TAG, "onNavigationItemSelected: called with item: " + item.getTitle());
                switch (item.getItemId()) {
                    case R.id.change_text:
                        // The size goes only to the first font element on the page. The prompt's
                        // default is "5", and a cancelled prompt passes null.
                        webView.loadUrl("javascript:(function(){\n" +
                                "var sizeToSet = prompt(\"Please enter Text Size.\\n Max Value: 12\", \"5\");\n" +
                                "document.getElementsByTagName('font')[0].size=sizeToSet;\n" +
                                "})();");
                        break;
                    case R.id.next_chapter:

                        Log.d(LOG_TAG, "onNavigationItemSelected: URL: " + chapterUrl);
                        // This flag tells the rewarded-ad close handler to undo the index advance
                        // below when no reward was earned.
                        nextChapterRequested = true;
                        // With no chapter read yet, "next" means the first chapter. If that entry
                        // is "Coming Soon", chapterUrl stays unchanged and loadChapter still runs.
                        if (chapterUrl == null || chapterUrl.equals("file:///android_asset/viewChapter.html")) {
                            if (chapters[0].equals("Coming Soon"))
                                showComingSoon();
                            else
                                chapterUrl = "file:///" + Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey + "/" + chapters[0] + ".html";
                            loadChapter();
                        } else if (chapterIndex + 1 >= chapters.length || chapters[chapterIndex + 1].equals("Coming Soon")) {
                            showComingSoon();
                        } else {
                            // The index advances and the chapter is saved as last read before the
                            // ad is shown. The saved name is not rolled back when the reward is
                            // missed; only the index is.
                            chapterIndex++;
                            String chapterName = chapters[chapterIndex];
                            Utils.saveToPreference(getApplicationContext(), novelKey, chapterName);
                            chapterUrl = "file:///" + Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey + "/" + chapterName + ".html";
                            showRewardedAd();
                        }

                        break;
                    case R.id.search:
                        showSearchDialog();
                        break;

                    case R.id.night_mode:
                        // The current mode is read from the first p element's colour. White text
                        // is switched to black on a transparent background, and anything else to
                        // white on black. Only p, h1, h2 and h4 are recoloured.
                        webView.loadUrl("javascript:(function (){\n" +
                                "\tvar nightMode;\n" +
                                "    if(document.getElementsByTagName(\"p\")[0].style.color == \"rgb(255, 255, 255)\"){\n" +
                                "\t\tnightMode = true;\n" +
                                "    }else{\n" +
                                "\t\tnightMode = false;\n" +
                                "    }\n" +
                                "    if(nightMode){\n" +
                                "\t\tdocument.getElementsByTagName(\"body\")[0].style.backgroundColor=\"transparent\";\n" +
                                "        var list = document.getElementsByTagName(\"p\"); \n" +
                                "        for(var i = 0;i<list.length;i++){\n" +
                                "\t\t\tlist[i].style.color = \"#000000\"; \n" +
                                "        } \n" +
                                "        list = document.getElementsByTagName(\"h1\");\n" +
                                "\t\tfor(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#000000\";\n" +
                                "\t\t}\n" +
                                "\t\tlist = document.getElementsByTagName(\"h4\");\n" +
                                "\t\tfor(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#000000\";\n" +
                                "\t\t}\n" +
                                "\t\tlist = document.getElementsByTagName(\"h2\");\n" +
                                "\t\tfor(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#000000\";\n" +
                                "\t\t}\t\t\n" +
                                "    }else{\n" +
                                "\t\tdocument.getElementsByTagName(\"body\")[0].style.backgroundColor=\"#000000\"; \n" +
                                "\t\tvar list = document.getElementsByTagName(\"p\"); \n           for(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#FFFFFF\"; \n        }\n" +
                                "        list = document.getElementsByTagName(\"h1\"); \n        for(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#FFFFFF\";\n        }\n\t\t" +
                                "list = document.getElementsByTagName(\"h4\"); \n        for(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#FFFFFF\";\n        }\n\t\t" +
                                "list = document.getElementsByTagName(\"h2\"); \n        for(var i = 0;i<list.length;i++){ \n" +
                                "\t\t\tlist[i].style.color = \"#FFFFFF\";\n        }\n    } \n" +
                                "})();");
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a("Text to search?");

        final EditText input = new EditText(this);
        builder.b(input);
        builder.b(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.a(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                searchInPage(input.getText().toString());
            }
        });
        builder.b().show();
    }


    private void hideStatusBar() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupRewardedAd() {
        Log.d(LOG_TAG, "setupRewardedInterstitialAd: called");

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        requestRewardedAd();
    }

    private void loadChapter() {
        Log.d(LOG_TAG, "loadChapter: called");
        // The bundled asset page is shown even before any download. Chapter files load only once
        // chaptersDownloaded is true; until then only a toast appears.
        if (chapterUrl.equals("file:///android_asset/viewChapter.html"))
            webView.loadUrl(chapterUrl);
        else {
            if (chaptersDownloaded)
                webView.loadUrl(chapterUrl);
            else {
                Toast.makeText(ViewChapter.this, "Downloading chapters. Please Wait!", Toast.LENGTH_LONG).show();
                Log.d(LOG_TAG, "loadChapter: isDownloaded is false");
            }
        }
    }

    /**
     * If there is no rewarded instance, the chapter loads with no ad. If the instance check fails,
     * the interstitial is tried instead, and that path loads the chapter directly when its own
     * check fails.
     */
    private void showRewardedAd() {
        Log.d(LOG_TAG, "showRewardedAd: called");
        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.a())
                rewardedVideoAd.b();
            else {
                Log.d(LOG_TAG, "showRewardedAd: Ad not loaded yet");
                showInterstitialAd();
            }
        } else {
            Log.d(LOG_TAG, "showRewardedAd: rewardedVideoAd is null");
            loadChapter();
        }
    }

    /**
     * This requires setupRewardedAd to have created rewardedVideoAd and setRewardedAdUnitId to
     * have stored the unit id. The setup code calls them in that order.
     */
    private void requestRewardedAd() {
        AdRequest.Builder adRequestBuilder = new
                AdRequest.Builder();
        adRequestBuilder.b("BF23B8E811CDDBD6FE28A4D779C6C25F");
        rewardedVideoAd.loadAd(rewardedAdUnitId, adRequestBuilder.a());
    }

    private void setupLoadingDialog() {
        progressDialog = new a.a.a.a_2(this);
        progressDialog.b(R.color.accentColor);

        progressDialog.a("Loading...").c(Color.BLUE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().
                getMetrics(metrics);
        // Half the screen height, e.g. 1920 px gives 960.
        int centerOfScreen = metrics.heightPixels / 2;
        progressDialog.a(centerOfScreen);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Returning true consumes the long press so the default text selection does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d(LOG_TAG, "onLongClick: called");
                webView.findAllAsync(null);
                return true;
            }
        });
        webView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                Log.d(LOG_TAG, "onFindResultReceived: called: activeMatchOrdinal: " + activeMatchOrdinal + " numberOfMatches: " + numberOfMatches + " isDoneCounting: " + isDoneCounting);
            }
        });
        wb_settings = webView.getSettings();
        wb_settings.setJavaScriptEnabled(true);
        wb_settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(LOG_TAG, "onPageFinished: called");
                progressDialog.b();
                // The title comes from the saved last chapter, not from the loaded URL. "false"
                // means nothing was saved.
                lastChapterRead = Utils.readFromPreference(getApplicationContext(), novelKey, "false");
                if (lastChapterRead.equals("false"))
                    Log.i("WEBVIEW", "Webview has finished loading but last chapter is false");
                else
                    actionBar.a(lastChapterRead);
                // Every finished page starts at the top.
                webView.scrollTo(0, 0);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(LOG_TAG, "onPageStarted: called with url: " + url);
                progressDialog.a();
            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        // JavaScript prompt() dialogs, used by the text-size action, are only shown when a
        // WebChromeClient is set.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    private void hideBannerLayout() {
        Log.d(LOG_TAG, "hideBannerLayout: called");
        // Height 0 keeps bannerLayout in the tree, so the ABOVE rule can still refer to it.
        bannerLayout.getLayoutParams().height = 0;
        coordinatorLayout.setLayoutParams(bannerHiddenParams);
    }

    private void showBannerLayout() {
        Log.d(LOG_TAG, "showBannerLayout: called");
        // Adding 0.5 rounds to the nearest pixel. For example, density 2.0 gives 100.5, which
        // becomes 100 px, and density 1.5 gives 75.5, which becomes 75 px.
        bannerLayout.getLayoutParams().height =
                (int) ((50 * getResources().getDisplayMetrics().density) + 0.5F);
        /* 50 is the banner height in dp; multiplying by density converts it to pixels */
        coordinatorLayout.setLayoutParams(bannerShownParams);

    }


    private void setupToolbar() {
        toolbar.setTitle(novelKey);
        setSupportActionBar(toolbar);
        actionBar = f();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
        }
    }

    private void showInterstitialAd() {
        // This requires setupInterstitialAd to have run, which only happens after Remote Config
        // supplies an id and interstitialEnabled is true.
        if (interstitialAd.a())
            interstitialAd.b();
        else {
            Log.d(LOG_TAG, "showInterstitialAd: Interstitial Ad not Loaded yet.");
            loadChapter();
        }
    }


    private void requestInterstitialAd() {
        if (Utils.isInternetPresent(this)) {
            AdRequest adRequest = new AdRequest.Builder().
                    b("BF23B8E811CDDBD6FE28A4D779C6C25F").a();
            interstitialAd.loadAd(adRequest);
        }
    }

    void setRewardedAdUnitId(String rewardedAdUnitId) {
        Log.d(LOG_TAG, "setRewardedAdUnitId: called");
        this.rewardedAdUnitId = rewardedAdUnitId;
    }

    @Override
    public void onBackPressed() {
        // If the navigation drawer is currently opened
        if (navigationDrawer.d()) {
            //Close the navigation drawer
            navigationDrawer.c();
        }
        // Otherwise just perform the default 'onBackPressed' action
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_chapter);


        window = this.getWindow();
        hideStatusBar();

        // Hardware acceleration is requested for the window, which the WebView and the reveal
        // animation draw in.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        extras = getIntent().getExtras();
        handler = new Handler();

        final RelativeLayout rootLayout = findViewById(R.id.root_relative_layout);
        final ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // The listener removes itself, so the reveal runs once. It reads x_value and y_value
            // from extras, so on Lollipop and later it needs extras to be present.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View scrollView = ViewChapter.this.findViewById(R.id.nested_scroll_view);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Animator anim = ViewAnimationUtils.createCircularReveal(scrollView, extras.getInt(Utils.EXTRAS_X_VALUE_KEY), extras.getInt(Utils.EXTRAS_Y_VALUE_KEY), 0, Math.max(scrollView.getWidth(), scrollView.getHeight()));
                        anim.setDuration(700);
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The WebView is made visible only at the end of the reveal.
                                webView.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn)
                                        .duration(200)
                                        .playOn(webView);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        anim.start();
                    }
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }


        if (extras != null) {
            novelName = extras.getString("NovelName");
        } else
            Log.d(LOG_TAG, "onCreate: Bundle missing");

        // The chapter list has to be loaded before the toolbar, the drawer adapter and the
        // first-file check, because they all read chapters or the name.
        chapters = Utils.getChapterArrayFromFile(this, novelName);

        novelKey = Utils.novelMakeup(novelName);
        resources = getResources();
        urlToLoadOnOpen = resources.getString(R.string.url_to_load_on_open_view_chapter);
        Log.d(LOG_TAG, "URL_ON_VIEW_CHAPTER " + urlToLoadOnOpen);
        lastChapterRead = Utils.readFromPreference(getApplicationContext(), novelKey, "false");
        Log.d(LOG_TAG, "LAST_CHAPTER_READ " + lastChapterRead);
        setupLoadingDialog();

        toolbar = findViewById(R.id.app_bar);
        setupToolbar();

        webView = findViewById(R.id.webView);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        setupWebView();

        bannerLayout = findViewById(R.id.bannerLayout);

        navigationDrawer = Utils.setupNavigationDrawer(this, savedInstanceState, toolbar);

        drawerLayout = findViewById(R.id.main_drawerLayout);
        appBarLayout = findViewById(R.id.toolbar_layout);
        bottomNavigation = findViewById(R.id.bottom_navigation_view);
        setupBottomNavigation();

        setupRemoteConfig();

        lvChapters = findViewById(R.id.select_chapter_listview);
        setupChapterDrawer();

        // Without a saved chapter, the bundled asset page is shown. If the saved name is not in
        // the list, chapterIndex stays 0.
        if (!lastChapterRead.equals("false")) {
            Log.d(LOG_TAG, "onCreate: chaptersArray: " + Utils.convertArrayToString(chapters));
            Log.d(LOG_TAG, "onCreate: lastChapterRead: " + lastChapterRead);
            for (int i = 0; i < chapters.length; i++) {
                boolean flag = chapters[i].equals(lastChapterRead);
                Log.d(LOG_TAG, "onCreate: flag: " + flag);
                if (flag) {
                    chapterIndex = i;
                    break;
                }
            }
            chapterUrl = "file:///" + Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey + "/" + lastChapterRead + ".html";
        } else
            chapterUrl = "file:///android_asset/viewChapter.html";

        // The presence of the first chapter's file marks the novel as already downloaded and
        // extracted.
        File chapter = new File(Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey + "/" + chapters[0] + ".html");
        /**Download Chapters**/
        if (chapter.exists()) {
            chaptersDownloaded = true;
            // The version is stored as a string, with "0" when absent. Example: saved 2 and
            // catalogue 3 means the zip is fetched, extracted over the old folder and "3" is
            // saved. Meanwhile chaptersDownloaded stays true, so the old files keep loading.
            int novelVersionSaved = Integer.parseInt(Utils.readFromPreference(this, novelKey + "_version", "0"));
            int novelVersionToDownload = Utils.getNovel(this, novelName).getVersion();
            Log.d(LOG_TAG, "onCreate: novelVersionSaved: " + novelVersionSaved + " ,novelVersionToDownload: " + novelVersionToDownload);

            if (novelVersionToDownload > novelVersionSaved) {
                final File fileToDownload = new File(Utils.getRootDirectory(this) + "/" + novelKey + ".zip");

                FirebaseStorage.a().a("gs://storage-bucket.example").a(novelKey + ".zip")
                        .getFile(fileToDownload)
                        .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

                        Log.d(LOG_TAG, "onSuccess of " + novelKey + ".zip: called");
                        ZipUtil.unpack(fileToDownload, new File(Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey));
                        // The version is saved only after the extraction call returns. If the
                        // process ends first, the same version is fetched again on the next open.
                        Utils.saveToPreference(ViewChapter.this, novelKey + "_version", "" + novelVersionToDownload);
                    }
                });
            }
        } else {

            final File fileToDownload = new File(Utils.getRootDirectory(this) + "/" + novelKey + ".zip");

            FirebaseStorage.a().a("gs://storage-bucket.example").a(novelKey + ".zip")
                    .getFile(fileToDownload)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Log.d(LOG_TAG, "onSuccess of " + novelKey + ".zip: called");
                    ZipUtil.unpack(fileToDownload, new File(Utils.getRootDirectory(ViewChapter.this) + "/" + novelKey));

                    // This runs after the loadChapter call at the end of onCreate, so the first
                    // chapter after a fresh download loads only on a later request.
                    chaptersDownloaded = true;
                }
            });
        }
        // This runs before either download finishes. On a first install it only shows the
        // "Downloading" toast.
        loadChapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_view_chapter, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        Log.d(LOG_TAG, "onDestroy: called");
        // The ad objects are released before the WebView is destroyed and before the superclass
        // call. Each object is null-checked, because setup may not have run.
        if (rewardedVideoAd != null)
            rewardedVideoAd.c(this);
        if (bannerAd != null)
            bannerAd.c();
        if (webView != null)
            webView.destroy();
        // Delayed ad setups and retries still pending are dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.open_select_chapter:
                if (drawerLayout.g(Gravity.END))
                    drawerLayout.f(Gravity.END);
                else
                    drawerLayout.e(Gravity.END);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // The rewarded and banner objects exist only after Remote Config setup, hence the null
        // checks.
        if (rewardedVideoAd != null)
            rewardedVideoAd.a(this);
        if (bannerAd != null)
            bannerAd.b();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(LOG_TAG, "onResume: called");
        if (rewardedVideoAd != null)
            rewardedVideoAd.b(this);
        if (bannerAd != null)
            bannerAd.a();
        // The banner view only leaves the layout through the click handler, so a missing view
        // means the ad was clicked. Unless the counter is -1, it is put back with the same params
        // and reloaded.
        if (findViewById(R.id.bannerAd) == null) {
            Log.d(LOG_TAG, "onResume: BannerAd is not found");
            if (counter == -1) {
                Log.i("Counter", "Counter is -1");
                new com.c.a.c_2.a_2(this)
                        .b(Toast.LENGTH_LONG).d(R.drawable.happy).a("Ads are disabled now :)").a(Color.WHITE).c(resources.getColor(R.color.suitable_green)).b().b();
            } else {
                Log.i("Counter", "Counter is not -1");
                Log.i("Counter", "Counter is " + counter);
                if (bannerAd != null) {
                    bannerLayout.addView(bannerAd, bannerAdParams);
                }
                userClickedBannerAd = false;
                loadBannerAd();
            }
        }

        // Both flags are set by the interstitial listener. The chapter is loaded only when the
        // user left the app through the ad. Just opening and closing the ad shows a notice, and
        // the chapter stays unloaded.
        if (interstitialOpened) {
            if (interstitialLeftApp) {
                Log.d(LOG_TAG, "onResume: User clicked on InterstitialAd");
                interstitialLeftApp = false;
                loadChapter();
            } else {

                new com.c.a.c_2.a_2(this)
                        .b(Toast.LENGTH_LONG).d(android.R.drawable.ic_dialog_alert).a("Click on Ad to load Chapter ").a(Color.WHITE).c(Color.BLACK).b().b();
            }
            interstitialOpened = false;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.d(LOG_TAG, "onStop: called");
        // This counts the stops not caused by a banner click. A stop caused by a click only clears
        // the flag, so the -1 set by the click survives until the next resume.
        if (userClickedBannerAd) {
            userClickedBannerAd = false;
        } else {
            Log.d(LOG_TAG, "OnStop: User has not Clicked the ad because userClickeBannerdAd is " + userClickedBannerAd);
            counter++;
        }
        Log.d(LOG_TAG, "Counter is " + counter);
        super.onStop();
    }

}
