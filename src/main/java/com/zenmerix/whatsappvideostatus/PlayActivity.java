/*
 * Plays a list of status videos in an embedded GiraffePlayer and lets the user step through them,
 * download the current one to external storage, and share the downloaded file with a messaging
 * app. The list comes from the static Constant.tourModels, and the starting index comes from the
 * launching intent's "pos" extra. currentPos is shared state: playback, navigation, the action-bar
 * title, the download and every share path all read it. A download starts from the download menu
 * item, either straight away or after an interstitial ad closes, and only once storage permission
 * is held. A BroadcastReceiver, registered in onResume and unregistered in onPause, watches for
 * that download to finish and then offers to share the file.
 */
package com.zenmerix.whatsappvideostatus;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zenmerix.model.VidModel;
import com.zenmerix.utils.Constant;

import java.io.File;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.GiraffePlayerActivity;

/**
 * Activity that is also the click listener for all twelve on-screen control images; onClick tells
 * them apart by view id.
 */
public class PlayActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView btn_play_img, btn_pause_img, btn_stop_img, btn_resume_img, btn_next_img, btn_previous_img,
            btn_backword_img, btn_forword_img, btn_move_frist_img, btn_move_last_img, btn_full_screen_img, btn_exit_img;
    GiraffePlayer player;
    /**
     * Index into tourModels of the video now playing. It stays -1 until onCreate reads the "pos"
     * extra, and every path that indexes the list expects it to be a valid position.
     */
    private int currentPos = -1;
    List<VidModel> tourModels;
    InterstitialAd mInterstitialAd;
    /**
     * Request code passed to ActivityCompat.requestPermissions.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Context context;
    /**
     * Holds whichever dialog was built most recently; each dialog's button handlers dismiss
     * through this field, so a new dialog replaces the reference to an older one.
     */
    private AlertDialog adialog;
    /**
     * Id returned by the last DownloadData call. It is 0 when the file already existed and nothing
     * was enqueued. The receiver acts only on completions with this id.
     */
    private long Video_DownloadId;
    /**
     * Set only in the enqueue branch of DownloadData, which is also the only path that gives
     * Video_DownloadId a real id for the receiver to match.
     */
    private DownloadManager downloadManager;
    /**
     * Runs for every download-complete broadcast while the activity is resumed, including
     * downloads this activity did not start, so it filters by id first.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our enqueued download
            final long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Any exception in the lookup or the dialog is caught and printed, so a bad broadcast
            // cannot crash the activity.
            try {
                // A missing extra yields -1, which cannot equal an enqueued id, so such broadcasts
                // are ignored.
                if (referenceId == Video_DownloadId) {
                    Bundle extras = intent.getExtras();
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                    // Looks the download up again by id to read its final status and local URI; a
                    // failed download still sends a completion broadcast, so status is checked
                    // below.
                    Cursor c = downloadManager.query(query);
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // The local URI comes from DownloadManager. The Share button rebuilds
                            // the path from the title instead, because it checks the file it will
                            // actually send.
                            String outputFileUri = (c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                            new android.app.AlertDialog.Builder(context).setTitle("Download Successfully Completed")
                                    .setMessage("File Path : " + outputFileUri + "\n\nNow you can share this video with your WhatsApp Friends" + "\n\nJust Tap on SHARE button")
                                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setNegativeButton("Share", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            File extStore = Environment.getExternalStorageDirectory();

                                            // Uses currentPos at the moment of the tap, not when
                                            // the download began. If the user moved to another
                                            // video meanwhile, this looks for that video's file.
                                            // Example: title "sunset" gives <external
                                            // storage>/WA_Status_Videos/sunset.mp4.
                                            File myFile = new File(extStore.getAbsolutePath() + "/WA_Status_Videos/" + tourModels.get(currentPos).getTitle() + ".mp4");
                                            if (myFile.exists()) {
                                                Uri videoUri = Uri.fromFile(myFile);
                                                Intent shareIntent = new Intent();
                                                shareIntent.setAction(Intent.ACTION_SEND);
                                                // Limits the intent to one package. If that app is
                                                // absent, startActivity throws
                                                // ActivityNotFoundException, which is caught below
                                                // and shown as a toast.
                                                shareIntent.setPackage("com.whatsapp");
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.video_text));
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                                                shareIntent.setType("video/mp4");
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                try {
                                                    startActivity(shareIntent);
                                                } catch (android.content.ActivityNotFoundException ex) {
                                                    Toast.makeText(PlayActivity.this, "Whatsapp have not been installed in your device.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(PlayActivity.this, "Sorry we can not share this video right now, please try later", Toast.LENGTH_SHORT).show();
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        context = this;
        // Position chosen by the launching screen; -1 if the extra is missing.
        currentPos = getIntent().getIntExtra("pos", -1);
        // Uses the same list object the launching screen filled, not a copy made here, so indexes
        // match the caller's list.
        tourModels = Constant.tourModels;

        // set actionbar Title
        String str = tourModels.get(currentPos).getTitle();

        // Capitalises only the first character, e.g. "funny clip" becomes "Funny clip". The title
        // must be non-empty, because substring(0, 1) throws on an empty string.
        String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
        getSupportActionBar().setTitle(cap);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Initialize mobile ads
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));

        // The ad is created here but loaded in onResume through requestNewInterstitial, so a new
        // ad is requested each time the activity comes back to the front.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // The listener is attached only if a network is up at creation time. Without it, closing
        // an ad shown from the menu starts no download.
        if (isOnline(context)) {
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }


                // Closing the ad finishes the download request from the menu: without storage
                // permission it explains and asks; with permission it enqueues the current video.
                @Override
                public void onAdClosed() {

                    // hasPermissions returns true below API 23, so on older devices this goes
                    // straight to the download.
                    if (!hasPermissions(PlayActivity.this, PERMISSIONS)) {
                        adialog = new AlertDialog.Builder(PlayActivity.this).setTitle("Please wait...").setIcon(R.mipmap.ic_launcher)
                                .setMessage("Please give permission to app for better Performance, this app can't run without Read and Write External Storage permission..")

                                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (adialog.isShowing())
                                            adialog.dismiss();

                                        // Only asks for permission. The download is not started
                                        // here, so the user has to pick the menu item again after
                                        // granting.
                                        ActivityCompat.requestPermissions(PlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    } else {
                        Uri video_uri = Uri.parse(tourModels.get(currentPos).getUrl());
                        // Keeps the returned id so downloadReceiver can recognise this download's
                        // completion.
                        Video_DownloadId = DownloadData(video_uri);
                    }

                }
            });
        }

        btn_play_img = findViewById(R.id.btn_play_img);
        btn_pause_img = findViewById(R.id.btn_pause_img);
        btn_stop_img = findViewById(R.id.btn_stop_img);
        btn_resume_img = findViewById(R.id.btn_resume_img);
        btn_next_img = findViewById(R.id.btn_next_img);
        btn_previous_img = findViewById(R.id.btn_previous_img);
        btn_backword_img = findViewById(R.id.btn_backword_img);
        btn_forword_img = findViewById(R.id.btn_forword_img);
        btn_move_frist_img = findViewById(R.id.btn_move_frist_img);
        btn_move_last_img = findViewById(R.id.btn_move_last_img);
        btn_full_screen_img = findViewById(R.id.btn_full_screen_img);
        btn_exit_img = findViewById(R.id.btn_exit_img);


        btn_play_img.setOnClickListener(this);
        btn_pause_img.setOnClickListener(this);
        btn_stop_img.setOnClickListener(this);
        btn_resume_img.setOnClickListener(this);
        btn_next_img.setOnClickListener(this);
        btn_previous_img.setOnClickListener(this);
        btn_backword_img.setOnClickListener(this);
        btn_forword_img.setOnClickListener(this);
        btn_move_frist_img.setOnClickListener(this);
        btn_move_last_img.setOnClickListener(this);
        btn_full_screen_img.setOnClickListener(this);
        btn_exit_img.setOnClickListener(this);


        // The player is built with the activity, and its lifecycle methods are forwarded from the
        // matching activity callbacks below.
        player = new GiraffePlayer(this);
        player.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Every info event falls to default and is ignored.
                switch (what) {
                    default:
                        return;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                // Uses the application context so the toast does not depend on this activity's
                // window.
                Toast.makeText(getApplicationContext(), "error while playing video", Toast.LENGTH_SHORT).show();
            }
        });
        GiraffePlayerActivity.configPlayer(this);
        player.setTitle("WhatsApp Video Status");
        player.setShowNavIcon(false);

        String url = tourModels.get(currentPos).getUrl();
        // Starts playback of the video chosen by the launcher as soon as the screen is built.
        player.play(url);

    }

    /**
     * Called from onResume; it replaces the ad that onOptionsItemSelected checks with isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, so both checks are
        // needed for a false result without an exception.
        return (netInfo != null && netInfo.isConnected());
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view's id with one of the twelve control ids; an
        // unknown id does nothing.
        if (view.getId() == R.id.btn_play_img) {
            String url = tourModels.get(currentPos).getUrl();
            player.play(url);

        } else if (view.getId() == R.id.btn_pause_img) {
            player.pause();

        } else if (view.getId() == R.id.btn_stop_img) {
            player.stop();

        } else if (view.getId() == R.id.btn_resume_img) {
            // Forwards to the player's lifecycle resume method, the same one onResume calls.
            player.onResume();

        } else if (view.getId() == R.id.btn_next_img) {
            // Bounds check: with 5 videos the last index is 4, so Next works only while currentPos
            // is at most 3 and otherwise shows a toast.
            if (currentPos < (tourModels.size() - 1)) {
                currentPos = currentPos + 1;
                String url = tourModels.get(currentPos).getUrl();
                player.play(url);

                // set actionbar Title
                String str = tourModels.get(currentPos).getTitle();
                // Same first-letter capitalisation as in onCreate; it assumes a non-empty title.
                String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
                getSupportActionBar().setTitle(cap);
            } else {
                Toast.makeText(this, "already at last video", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btn_previous_img) {
            // Stops at index 0 so currentPos never goes below the start of the list.
            if (currentPos > 0) {
                currentPos = currentPos - 1;
                String url = tourModels.get(currentPos).getUrl();
                player.play(url);

                // set actionbar Title
                String str = tourModels.get(currentPos).getTitle();
                String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
                getSupportActionBar().setTitle(cap);

            } else {
                Toast.makeText(this, "already at first video", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.btn_backword_img) {
            // The back and forward buttons pass the same 0.2 step with opposite signs to the
            // player's forward method.
            player.forward(-0.2f);
        } else if (view.getId() == R.id.btn_forword_img) {
            player.forward(0.2f);
        } else if (view.getId() == R.id.btn_move_frist_img) {
            // Jumps to index 0 without a bounds check, so the list must not be empty.
            currentPos = 0;
            String url = tourModels.get(currentPos).getUrl();
            player.play(url);

            // set actionbar Title
            String str = tourModels.get(currentPos).getTitle();
            String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
            getSupportActionBar().setTitle(cap);

        } else if (view.getId() == R.id.btn_move_last_img) {
            // For a list of 5 this sets index 4; an empty list would give -1 and get would throw.
            currentPos = tourModels.size() - 1;
            String url = tourModels.get(currentPos).getUrl();
            player.play(url);

            // set actionbar Title
            String str = tourModels.get(currentPos).getTitle();
            String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
            getSupportActionBar().setTitle(cap);

        } else if (view.getId() == R.id.btn_full_screen_img) {
            // The player toggles full screen itself; onConfigurationChanged below forwards the
            // resulting rotation back to it.
            player.toggleFullScreen();

        } else if (view.getId() == R.id.btn_exit_img) {
            // Closes the player screen and returns to whatever launched it.
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        // Pairs with the registration in onResume, so completions are only handled while the
        // activity is in the foreground.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Load the interstitial ad
        requestNewInterstitial();

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on every resume and removed on every pause, keeping exactly one registration
        // at a time.
        registerReceiver(downloadReceiver, filter);
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player only after the activity's own teardown; the null check covers an
        // onCreate that failed before the player was built.
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Forwarded so the player can adjust its layout to the new orientation or size.
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only if the player is missing
        // or returns false.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_settings and action_share items are handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The action_settings item is the download action. It pauses playback and shows the ad if
        // one is ready; the ad listener then does the download. Otherwise it takes the same
        // permission-or-download path right away.
        if (id == R.id.action_settings) {
            player.pause();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                if (!hasPermissions(PlayActivity.this, PERMISSIONS)) {
                    adialog = new AlertDialog.Builder(PlayActivity.this).setTitle("Please wait...").setIcon(R.mipmap.ic_launcher)
                            .setMessage("Please give permission to app for better Performance, this app can't run without Read and Write External Storage permission..")

                            .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (adialog.isShowing())
                                        adialog.dismiss();

                                    ActivityCompat.requestPermissions(PlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    // Same download path as in onAdClosed, used when no ad is loaded.
                    Uri video_uri = Uri.parse(tourModels.get(currentPos).getUrl());
                    Video_DownloadId = DownloadData(video_uri);
                }
            }

        } else if (id == R.id.action_share) {
            player.pause();

            // Share only works for a file already saved under the name that DownloadData gives it;
            // otherwise the user is offered a download first.
            File extStore = Environment.getExternalStorageDirectory();

            File myFile = new File(extStore.getAbsolutePath() + "/WA_Status_Videos/" + tourModels.get(currentPos).getTitle() + ".mp4");
            if (myFile.exists()) {

                Uri videoUri = Uri.fromFile(myFile);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.video_text));
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.setType("video/mp4");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(context, "Whatsapp have not been installed in your device.", Toast.LENGTH_SHORT).show();
                }
            } else {
                adialog = new AlertDialog.Builder(PlayActivity.this).setTitle(getResources().getString(R.string.app_name)).setIcon(R.mipmap.ic_launcher)
                        .setMessage("If you want to share this video first you need to download it." + "\n\nThanks.")

                        .setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses the offer before it may reassign adialog to the
                                // permission dialog below.
                                if (adialog.isShowing())
                                    adialog.dismiss();

                                if (!hasPermissions(PlayActivity.this, PERMISSIONS)) {
                                    adialog = new AlertDialog.Builder(PlayActivity.this).setTitle("Please wait...").setIcon(R.mipmap.ic_launcher)
                                            .setMessage("Please give permission to app for better Performance, this app can't run without Read and Write External Storage permission..")

                                            .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (adialog.isShowing())
                                                        adialog.dismiss();

                                                    ActivityCompat.requestPermissions(PlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                } else {
                                    Uri video_uri = Uri.parse(tourModels.get(currentPos).getUrl());
                                    // Here, as in the other download paths, the id is stored for
                                    // the receiver, and the receiver's dialog can then share the
                                    // file.
                                    Video_DownloadId = DownloadData(video_uri);
                                }
                            }
                        })
                        .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (adialog.isShowing())
                                    adialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        } else {
            // Any other item, including the action-bar home/up button enabled in onCreate, closes
            // the activity.
            finish();
        }
        // The actions above run first; the return value is then left to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns false as soon as one permission is denied. Before API 23, or when context or
     * permissions is null, it skips the check and returns true, since install-time grants apply
     * there.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // download the current video, or offer to share it if it is already on disk

    private long DownloadData(Uri uri) {

        // Stays 0 when the file already exists, and that 0 then overwrites Video_DownloadId in the
        // caller.
        long downloadReference = 0;

        File direct = new File(Environment.getExternalStorageDirectory()
                + "/WA_Status_Videos");

        // Creates the public folder before the existence check and before enqueuing, so the
        // destination directory is there.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        File extStore = Environment.getExternalStorageDirectory();

        // Same path that setDestinationInExternalPublicDir uses below: the public
        // "WA_Status_Videos" folder plus the title and ".mp4". A title with a path separator would
        // point into a subfolder.
        File myFile = new File(extStore.getAbsolutePath() + "/WA_Status_Videos/" + tourModels.get(currentPos).getTitle() + ".mp4");
        if (myFile.exists()) {
            adialog = new AlertDialog.Builder(PlayActivity.this).setTitle(getResources().getString(R.string.app_name)).setIcon(R.mipmap.ic_launcher)
                    .setMessage("File alredy downloaded at : " + myFile + "\n\nNow you can share this video with your WhatsApp Friends" + "\n\nJust Tap on SHARE button")
                    .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (adialog.isShowing())
                                adialog.dismiss();
                        }
                    })
                    .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            File extStore = Environment.getExternalStorageDirectory();

                            // Checks the path again when tapped, in case the file was removed
                            // while the dialog was open.
                            File myFile = new File(extStore.getAbsolutePath() + "/WA_Status_Videos/" + tourModels.get(currentPos).getTitle() + ".mp4");
                            if (myFile.exists()) {
                                Uri videoUri = Uri.fromFile(myFile);
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.video_text));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                                shareIntent.setType("video/mp4");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(shareIntent);
                                } catch (android.content.ActivityNotFoundException ex) {
                                    Toast.makeText(PlayActivity.this, "Whatsapp have not been installed in your device.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PlayActivity.this, "Sorry we can not share this video right now, please try later", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows mobile data and Wi-Fi but not roaming, so a roaming device leaves the request
            // pending until these rules are met.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(false)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setDescription(tourModels.get(currentPos).getTitle())
                    .setDestinationInExternalPublicDir("/WA_Status_Videos", tourModels.get(currentPos).getTitle() + ".mp4");

            // enqueue returns right away with the id that the completion broadcast later carries;
            // the file is written in the background by the system service.
            downloadReference = downloadManager.enqueue(request);
            Toast.makeText(context, "Download is in progress", Toast.LENGTH_SHORT).show();
        }
        return downloadReference;
    }
}
