/*
 * Shows the novel catalogue in a list and keeps the locally saved catalogue file in step with a
 * version number from remote config. On create it sets up the toolbar, drawer and list, and starts
 * an asynchronous download when the remote version is higher than the one stored in preferences.
 * It shows the list at once if the file already exists, and a finished download stores the new
 * version and rebuilds the list. Intents handed back through handleIntent start only with a
 * connection, the search box refilters the full catalogue on each change, and back needs two
 * presses within three seconds to exit.
 */
package brabero.bestsellingnovels.ui;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mikepenz.materialdrawer.Drawer;

import java.io.File;

import brabero.bestsellingnovels.R;
import brabero.bestsellingnovels.adapter.NovelListAdapter;
import brabero.bestsellingnovels.callback.IntentCallback;
import brabero.bestsellingnovels.utils.Novel;
import brabero.bestsellingnovels.utils.Utils;

public class MainActivity extends AppCompatActivity implements IntentCallback {

    SearchView searchView;
    Resources resources;
    private Toolbar toolbar;
    private NovelListAdapter novelAdapter;
    private ShimmerRecyclerView recyclerView;
    private StorageReference storageRef;
    /**
     * Set by the first back press and cleared by a delayed task three seconds later; a second
     * press while it is set finishes the activity.
     */
    private boolean backPressedOnce = false;
    /**
     * Assigned in onCreate; onBackPressed relies on it being set by then.
     */
    private Drawer drawer = null;
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.a();



    private void checkLatestVersion(){
        Log.d("MainActivity", "checkLatestVersion: called");
        // An unset preference reads as "0", so on first run any positive remote version counts as
        // newer and starts a download. A stored value that is not an integer makes parseInt throw.
        int versionSaved = Integer.parseInt(Utils.readFromPreference(getApplicationContext(), Utils.PREFERENCE_VERSION_SAVED, "0"));
        int versionToDownload = (int) remoteConfig.a(Utils.REMOTE_CONFIG_VERSION);
        Log.d("MainActivity", "checkLatestVersion: versionSaved: " + versionSaved);
        Log.d("MainActivity", "checkLatestVersion: versionToDownloada: " + versionToDownload);

        // Example: saved 3 and remote 4 downloads, while saved 4 with remote 4, or a lower remote
        // version, keeps the file as it is.
        if (versionToDownload > versionSaved) {
            Log.d("MainActivity", "onSuccess of version.txt: New version is available on the server");
            StorageReference jsonRef = storageRef.a(Utils.NOVEL_LIST_FILE_NAME);
            // The file is written to the same path onCreate checks for. The download is
            // asynchronous, so this method returns before the file is written.
            jsonRef.getFile(new File(Utils.getRootDirectory(MainActivity.this) + "/" + Utils.NOVEL_LIST_FILE_NAME)).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Log.d("MainActivity", "onSuccess of novels.json: called");
                    // The version is saved only after the file is written, so a failed download
                    // keeps the old number and the check repeats on the next create.
                    Utils.saveToPreference(MainActivity.this, Utils.PREFERENCE_VERSION_SAVED, String.valueOf(versionToDownload));
                    // Rebuilds the list from the fresh file, replacing any list already set up in
                    // onCreate.
                    setupNovelList();
                }
            });
        } else {
            Log.d("MainActivity", "checkLatestVersion: Latest Version is already saved.");
        }
    }

    private  void setupNovelList() {
        Log.d("MainActivity", "setupNovelList: called");
        // Each call makes a new adapter. Until the first call novelAdapter is null, which the
        // search listeners check before using it.
        novelAdapter = new NovelListAdapter(this);
        recyclerView.setAdapter(novelAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void handleIntent(Intent intent) {
        // Intents from the list go through the connectivity check instead of being started
        // directly.
        startIfConnected(intent);
    }

    void startIfConnected(final Intent intent){
        Log.d("MainActivity", "openViewChapterActivity: called");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // With a connection the intent starts at once and the built dialog is never shown.
        if (Utils.isInternetPresent(this)){
            startActivity(intent);
            return;
        }
        dialog.a("No Internet Connection!")
                .a(android.R.drawable.ic_dialog_alert)
                .a(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startIfConnected(intent);
                    }

                })
                .b("Please enable your internet connection");

        AlertDialog alert = dialog.b();
        alert.show();
    }
    @Override
    public void onBackPressed() {
        if (drawer.d()){
            drawer.c();
        }else {
            drawer.b();
        }
        // The drawer branch above runs on every press, before this exit check. Example: a press at
        // 0 s shows the toast and sets the flag; a press at 2 s exits, while a press at 4 s finds
        // the flag cleared and shows the toast again.
        if (backPressedOnce)
            finish();
        else {
            new com.c.a.c_2.a_2(this)
                    .b(Toast.LENGTH_LONG)
                    .d(R.drawable.white_clarity_shutdown_icon)
                    .a("Press Back again to Exit")
                    .a(Color.WHITE)
                    .c(Color.parseColor("#3F51B5"))
                    .b()
                    .b();
            backPressedOnce = true;
            // Clears the flag after 3 * 1000 ms, the window in which a second press exits.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3 * 1000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        resources = getResources();
        //Reveal animation
        View rootLayout = findViewById(R.id.main_linearlayout);
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // Waits for layout, when revealLayout has real bounds to compute the circle from, and
            // removes itself after the first call so the reveal runs only once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View revealLayout = findViewById(R.id.revealLayout);

                    // Circular reveal needs API 21 or later; older devices show the layout without
                    // the animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // get the center for the clipping circle
                        int cx = (revealLayout.getLeft() + revealLayout.getRight()) / 2;
                        int cy = (revealLayout.getTop() + revealLayout.getBottom()) / 2;

                        //get the final radius for the clipping circle
                        float finalRadius = Math.max(revealLayout.getWidth(), revealLayout.getHeight());

                        //create and start the animator for this view
                        Animator anim = ViewAnimationUtils.createCircularReveal(revealLayout, cx, cy, 0, finalRadius);
                        anim.setDuration(500L);
                        anim.start();
                    }
                    // remove view observer
                    findViewById(R.id.main_linearlayout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // First Dialog
        com.b.a.a.a_2 appUpdater = new com.b.a.a.a_2(this);
        appUpdater
                .a(com.b.a.a.a.d.GOOGLE_PLAY)
                .a(com.b.a.a.a.b_2.DIALOG)
                .a(Boolean.FALSE)
                .a("Soon this version will stop working!")
                .a();


        //Toolbar
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        if (f() != null) {
            f().b(true);
            f().a(true);
        }

        //setup drawer
        drawer = Utils.setupNavigationDrawer(this, savedInstanceState, toolbar);

        // storage reference
        storageRef = FirebaseStorage.a().a("gs://storage-bucket.example");
        recyclerView = findViewById(R.id.novels_recyclerview);

        recyclerView.a();
        // storageRef and recyclerView must be assigned before this call, because it reads
        // storageRef and its download listener calls setupNovelList.
        checkLatestVersion();

        // An existing file is shown at once while any newer download runs. On first run the list
        // stays without an adapter until the download succeeds and its listener calls
        // setupNovelList.
        if (new File(Utils.getRootDirectory(MainActivity.this) + "/" + Utils.NOVEL_LIST_FILE_NAME).exists())
            setupNovelList();
        else
            Log.d("MainActivity", "onCreate: First Run");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting collapses the search view; returning false leaves the submit to the
                // view's default handling.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                searchItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                    // Until a catalogue has been saved there is no list to filter.
                    if (novelAdapter == null)
                        return false;
                    // Each change starts again from the full list from Utils.getNovels, so
                    // deleting characters widens the result instead of narrowing an already
                    // filtered array. An empty query shows everything.
                    if (newText.equals(""))
                        novelAdapter.setNovels(Utils.getNovels(MainActivity.this));
                    else {
                        Novel[] novels = Utils.filter(Utils.getNovels(MainActivity.this),newText);
                        novelAdapter.setNovels(novels);
                    }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("MainActivity", "onClose: called");
                // Closing the search restores the full list, but only once an adapter exists.
                if (novelAdapter != null)
                    novelAdapter.setNovels(Utils.getNovels(MainActivity.this));
                return false;
            }
        });
        return true;
    }

}
