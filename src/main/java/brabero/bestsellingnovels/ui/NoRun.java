package brabero.bestsellingnovels.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import brabero.bestsellingnovels.R;
import brabero.bestsellingnovels.callback.StringCallback;
import brabero.bestsellingnovels.task.VersionChecker;

public class NoRun extends AppCompatActivity implements StringCallback {

    private String tag = "NoRun";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(tag, "onCreate: called");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_run);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        f().a("Error!");

        // Connecting Method to which this class implements, StringCallback Interface
        //  to check for app latest version
        new VersionChecker(this).execute();
    }

    /**
     * latestVersion is null when the store page could not be read or shows no version; the screen
     * then stays as it is. Any other value than exactly "4.0", including the same number written
     * differently, opens the store page.
     */
    @Override
    public void handleVersion(String latestVersion) {
        Log.d(tag, "task: called");
        if (latestVersion == null){
            Log.d(tag, "handleVersion: latest version unknown");
        }else if (latestVersion.equals("4.0")){
            Log.d(tag, "onCreate: Already latest Version!");
        }else
            playStore(new View(this));
        Log.d(tag, "onCreate: mLatestVersion: " + latestVersion);

    }

    public void playStore(View v) {

        Log.d(tag, "playStore: called");
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=brabero.bestsellingnovels")));
        }
        catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=brabero.bestsellingnovels")));
        }
    }
    public void fbPage(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.FBPage))));
    }
}
