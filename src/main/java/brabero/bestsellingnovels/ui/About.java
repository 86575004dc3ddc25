/*
 * Shows an about page in two stacked web views and offers a rate entry in the options menu. The
 * first view loads a local page at once. The second gets a client that loads the same local page
 * when a load fails, and that hides the first view and shows itself when any load finishes. Home
 * closes the screen, and Rate opens the store listing.
 */
package brabero.bestsellingnovels.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import brabero.bestsellingnovels.R;

public class About extends AppCompatActivity {
    WebView primaryWebView;
    WebView fallbackWebView;
    Toolbar toolbar;
    Resources resources;
    String url;

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        resources = getResources();
        toolbar = findViewById(R.id.app_bar_layout);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = f();
        if (ab != null)
        {
            ab.b(true);
            ab.a(true);
            ab.a("About");
        }

        primaryWebView = findViewById(R.id.AboutWebView1);
        fallbackWebView = findViewById(R.id.AboutWebView2);
        primaryWebView.loadUrl(getResources().getString(R.string.url_of_local_about));
        fallbackWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                // Recovers from a failed load by showing the local page in this view, and the
                // finish of that load then also triggers the swap below.
                fallbackWebView.loadUrl(getResources().getString(R.string.url_of_local_about));
            }
            @Override
            public void onPageFinished(WebView view, String url){
                // Runs after each finished load in this view, including the recovery load, so the
                // first view is hidden however the load ended.
                primaryWebView.setVisibility(View.GONE);
                fallbackWebView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);

            }
        });
        // The client is set before this load so that both callbacks apply to it.
        fallbackWebView.loadUrl(url);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feed_back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        boolean flag;
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                // After finish() the case falls through to the default handling, and its result is
                // returned.
                finish();
                // falls through to the default handling
            default:
                flag = super.onOptionsItemSelected(menuItem);
                break;
            case R.id.Rate:
                try
                {
                    // The market scheme needs a store app; without one, ActivityNotFoundException
                    // drops to the web listing below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=brabero.bestsellingnovels")));
                }
                catch (ActivityNotFoundException activityNotFoundException)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=brabero.bestsellingnovels")));

                }
                // The selection counts as handled whichever store target opened.
                flag = true;
                break;
        }

        return flag;
    }
}
