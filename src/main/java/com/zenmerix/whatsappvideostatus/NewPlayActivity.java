/*
 * Plays one video with GiraffePlayer and lists related videos below it, with download and WhatsApp
 * share actions for both the current video and each listed one. onCreate reads the video's details
 * from the launching intent or from static ServerUtils fields, starts playback, wires the buttons,
 * fetches the first page of related videos through MoviesApi and preloads an interstitial ad.
 * MoviesAdapter pages in further results by calling back into loadMore when its last row is bound,
 * and it shares the movies list with the activity. Downloads go through the system
 * DownloadManager, and the id of the latest one is kept in Video_DownloadId so that
 * downloadReceiver, registered between onResume and onPause, reacts only to that download. Tapping
 * a related row relaunches this activity for that video, after the interstitial closes when one is
 * ready.
 */
package com.zenmerix.whatsappvideostatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zenmerix.api.AddTradAPI;
import com.zenmerix.api.MoviesApi;
import com.zenmerix.inter.OnLoadMoreListener;
import com.zenmerix.model.TradeModel;
import com.zenmerix.utils.ServerUtils;
import com.zenmerix.utils.ServiceGenerator;
import com.zenmerix.utils.VerticalLineDecorator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.GiraffePlayerActivity;

/**
 * Nearly all state is set in onCreate and then read later by listeners and callbacks on the main
 * thread, so each callback sees whatever value was last assigned before it fires.
 */
public class NewPlayActivity extends AppCompatActivity {
    private static final String TAG = "NewPlayActivity";
    /**
     * Created in onCreate; every lifecycle method below forwards to it after a null check.
     */
    GiraffePlayer player;

    /**
     * Details of the video on screen, filled once in onCreate. url is both the playback source and
     * the download source, and VideoTitle plus VideoId form its local file name. VideoFileName
     * instead holds the name of the most recent download, which may belong to a related row.
     */
    private String VideoId, VideoTitle, VideoCat, VideoView,VideoFileName, VideoCatID, url;
    /**
     * Holds the most recently shown dialog, so each button handler dismisses that one; handlers
     * that open a follow-up dialog reassign it.
     */
    private AlertDialog adialog;
    /**
     * DownloadManager id returned by the last DownloadData call. It is 0 when that call found the
     * file already on disk, and downloadReceiver ignores completions that carry any other id.
     */
    private long Video_DownloadId;
    /**
     * Assigned only when DownloadData actually enqueues a request; downloadReceiver queries it
     * only after an id match, which needs such an enqueue first.
     */
    private DownloadManager downloadManager;
    /**
     * Anchor view for every Snackbar on this screen.
     */
    private View message_box;
    private InterstitialAd mInterstitialAd;
    /**
     * Backing list shared by reference with adapter; the activity appends pages and the temporary
     * load row here and then notifies the adapter.
     */
    List<MovieModel> movies;
    MoviesAdapter adapter;
    /**
     * Set to this activity in onCreate and passed to the adapter, Picasso and Toasts.
     */
    private Context context;
    LinearLayout l_download, l_share, linearLayout;
    RecyclerView Recycle_video_list;
    TextView txt_title, txt_info;
    MoviesApi api;
    /**
     * Request code passed with each storage permission request.
     */
    int PERMISSION_ALL = 1;
    /**
     * The capitalised names are staging fields for a related video: the row click fills them just
     * before showing the interstitial, and onAdClosed reads them to build the next launch intent.
     * The lower-case names hold the current video's extra details read in onCreate.
     */
    String Video_id, VideoType, Time, Total_views, VideoUrl, ThumbImg, VideoLike, Title, MimeType, ADate,
            CatId, CatName, MainCatId, MainCatName,
            video_type, time, thumb_img, video_like, mime_type, date, main_cat_id,
            main_cat_name;

    /**
     * Only external storage write is requested, and hasPermissions checks each entry in this
     * array.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Order matters here: views are found before any handler can use message_box, and api is
     * created before load() runs, because load() calls it at once.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_new);
        context = this;

        // When this flag is set, the details come from static fields on ServerUtils instead of
        // intent extras, so those fields must already describe the video before the activity
        // starts.
        boolean is_from_notification = getIntent().getBooleanExtra("is_from_notification", false);
        if (is_from_notification) {

            VideoId = ServerUtils.video_id;
            url = ServerUtils.video_url;
            VideoTitle = ServerUtils.title;
            VideoCat = ServerUtils.cat_name;
            VideoView = ServerUtils.total_views;
            VideoCatID = ServerUtils.cat_id;
            video_type = ServerUtils.video_type;
            time = ServerUtils.time;
            thumb_img = ServerUtils.thumb_img;
            video_like = ServerUtils.video_like;
            mime_type = ServerUtils.mime_type;
            date = ServerUtils.date;
            main_cat_id = ServerUtils.main_cat_id;
            main_cat_name = ServerUtils.main_cat_name;

        } else {

            // These keys must match the extras put by the row click and by onAdClosed; a missing
            // extra leaves its field null.
            VideoId = getIntent().getStringExtra("VideoId");
            url = getIntent().getStringExtra("VideoLink");
            VideoTitle = getIntent().getStringExtra("VideoTitle");
            VideoCat = getIntent().getStringExtra("VideoCat");
            VideoView = getIntent().getStringExtra("VideoView");
            VideoCatID = getIntent().getStringExtra("VideoCatID");
            video_type = getIntent().getStringExtra("video_type");
            time = getIntent().getStringExtra("time");
            thumb_img = getIntent().getStringExtra("thumb_img");
            video_like = getIntent().getStringExtra("video_like");
            mime_type = getIntent().getStringExtra("mime_type");
            date = getIntent().getStringExtra("date");
            main_cat_id = getIntent().getStringExtra("main_cat_id");
            main_cat_name = getIntent().getStringExtra("main_cat_name");
        }


        // The views must be found here first, since the handlers below show Snackbars on
        // message_box and onConfigurationChanged toggles linearLayout.
        l_download = findViewById(R.id.l_download);
        l_share = findViewById(R.id.l_share);
        message_box = findViewById(R.id.message_box);
        linearLayout = findViewById(R.id.linearLayout);
        txt_title = findViewById(R.id.txt_title);
        txt_info = findViewById(R.id.txt_info);
        Recycle_video_list = findViewById(R.id.Recycle_video_list);
        Recycle_video_list.setNestedScrollingEnabled(false);

        txt_title.setText(VideoTitle);
        // Example: VideoCat Comedy and VideoView 120 give Comedy - 120 Views; a missing extra
        // shows up as the word null.
        txt_info.setText(VideoCat + " - " + VideoView + " Views");

        player = new GiraffePlayer(this);
        player
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .onInfo(new GiraffePlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                        }
                    }
                })
                .onError(new GiraffePlayer.OnErrorListener() {
                    // Playback errors only show a Snackbar; the player itself is left as it is.
                    @Override
                    public void onError(int what, int extra) {
                        Snackbar.make(message_box, "error while playing video", Snackbar.LENGTH_LONG).show();
                    }
                });

        // Configuration and the start of playback are guarded together, so a failure here is only
        // printed and the rest of the screen is still set up.
        try {
            GiraffePlayerActivity.configPlayer(this);
            player.setTitle(VideoTitle);
            player.setShowNavIcon(false);
            player.play(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Downloads the current video. Without storage permission, a non-cancelable dialog
        // explains why and then asks for it. With permission, the file name is built exactly as
        // the share handler builds it, so a later share can find the file.
        l_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!hasPermissions(NewPlayActivity.this, PERMISSIONS)) {
                    adialog = new AlertDialog.Builder(NewPlayActivity.this)
                            .setTitle("Please wait...")
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("Please give permission to app for better Performance, this app can't run without Read and Write External Storage permission..")
                            .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (adialog.isShowing()) {
                                        adialog.dismiss();
                                    }
                                    // Okay is the only way out because the dialog is not
                                    // cancelable, and it always leads to the system permission
                                    // request.
                                    ActivityCompat.requestPermissions(NewPlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                }
                            })
                            .setCancelable(false).show();
                } else {
                    Uri video_uri = Uri.parse(url);
                    // Example: title My/Song and id 42 give My_Song_42, which DownloadData extends
                    // with .mp4.
                    VideoFileName = fileNameOf(VideoTitle + "_" + VideoId);
                    Video_DownloadId = DownloadData(video_uri, VideoFileName);
                }
            }
        });

        // Sharing needs the file on disk. The handler looks for the mp4 under the vid_dir path
        // with the same name the download handler uses; when the file is absent, it offers to
        // download it first.
        l_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File extStore = Environment.getExternalStorageDirectory();
                File myFile = new File(extStore.getAbsolutePath() +
                        getString(R.string.vid_dir) +
                        fileNameOf(VideoTitle + "_" + VideoId) + ".mp4");
                if (myFile.exists()) {
                    Uri videoUri = Uri.fromFile(myFile);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Limiting the intent to the WhatsApp package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, and the catch turns this
                    // into a Snackbar.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.video_text));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareIntent.setType("video/mp4");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {
                        Snackbar.make(message_box, "Whatsapp have not been installed in your device.", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    adialog = new AlertDialog.Builder(NewPlayActivity.this)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("If you want to share this video first you need to download it.\n\nThanks.")
                            .setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
                                // Runs the same permission check and download as the download
                                // button, after dismissing this prompt.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (adialog.isShowing()) {
                                        adialog.dismiss();
                                    }
                                    if (!hasPermissions(NewPlayActivity.this, PERMISSIONS)) {
                                        adialog = new AlertDialog.Builder(NewPlayActivity.this)
                                                .setTitle("Please wait...")
                                                .setIcon(R.mipmap.ic_launcher)
                                                .setMessage("Please give permission to app for better Performance, this app can't run without Read and Write External Storage permission..")
                                                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (adialog.isShowing()) {
                                                            adialog.dismiss();
                                                        }
                                                        ActivityCompat.requestPermissions(NewPlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                                    }
                                                })
                                                .setCancelable(false).show();
                                    } else {
                                        Uri video_uri = Uri.parse(url);
                                        VideoFileName = fileNameOf(VideoTitle + "_" + VideoId);
                                        Video_DownloadId = DownloadData(video_uri, VideoFileName);
                                    }
                                }
                            })
                            .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (adialog.isShowing()) {
                                        adialog.dismiss();
                                    }
                                }
                            })
                            .setCancelable(false).show();
                }
            }
        });

        // The adapter receives this same list instance, so later appends to movies are what it
        // renders.
        movies = new ArrayList<>();
        adapter = new MoviesAdapter(context, movies);

        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // onLoadMore is called from inside onBindViewHolder. Posting delays the list
                // change until the current layout pass ends, since RecyclerView rejects adapter
                // updates made during layout.
                Recycle_video_list.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read inside the posted task and before loadMore appends its placeholder,
                        // so the placeholder is not counted in the offset. Example: after a first
                        // page of 10 rows, the next request asks from offset 10.
                        int index = movies.size();
                        Log.d("index", String.valueOf(index));
                        loadMore(index);
                    }
                });
            }
        });

        Recycle_video_list.setHasFixedSize(true);
        Recycle_video_list.setLayoutManager(new LinearLayoutManager(context));
        Recycle_video_list.addItemDecoration(new VerticalLineDecorator(2));
        Recycle_video_list.setAdapter(adapter);


        // api must exist before load() and before every later loadMore call.
        api = ServiceGenerator.createService(MoviesApi.class);
        load();

        // The ad is created and requested once per activity instance; a row click shows it only if
        // it has finished loading by then.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * Fetches the first page of related videos while a non-cancelable progress dialog blocks the
     * screen. It passes the current category id, the current video id, offset 0 and a Basic
     * authorization header built from the fb_id string.
     */
    private void load() {

        final ProgressDialog loading = ProgressDialog.show(this, null,
                "Loading Video...", false, false);

        Call<List<MovieModel>> call = api.getRelated(
                VideoCatID,
                VideoId,
                String.valueOf(0),
                "Basic " + getResources().getString(R.string.fb_id));

        call.enqueue(new Callback<List<MovieModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MovieModel>> call, @NonNull Response<List<MovieModel>> response) {
                // Dismissal is guarded because the response can arrive after the activity's window
                // is gone, where dismiss can throw.
                try {
                    loading.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Three cases: success with rows appends them and clears isLoading through
                // notifyDataChanged; any unsuccessful status only logs its code; success with an
                // empty body shows the not-found Snackbar.
                if(!response.isSuccessful() || response.body().size()!=0) {
                    if (response.isSuccessful()) {
                        movies.addAll(response.body());
                        adapter.notifyDataChanged();
                    } else {
                        Log.e(TAG, " Response Error " + String.valueOf(response.code()));
                    }
                }
                else
                {
                    Snackbar.make(message_box, "Video record not found, try again later", Snackbar.LENGTH_LONG).show();
                }

                // The view count is reported after a response of any kind arrives, but never after
                // a network failure.
                try {
                    AddViews(VideoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the list empty and shows the user nothing beyond closing
            // the progress dialog.
            @Override
            public void onFailure(@NonNull Call<List<MovieModel>> call, @NonNull Throwable t) {
                try {
                    loading.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Log.e(TAG, " Response Error " + t.getMessage());
            }
        });
    }

    /**
     * Appends the page that starts at index. A placeholder row of type load is added first so the
     * adapter shows its loading row, and every outcome below removes that last row again before
     * changing anything else.
     */
    private void loadMore(final int index) {

        movies.add(new MovieModel("load"));
        adapter.notifyItemInserted(movies.size() - 1);

        Call<List<MovieModel>> call = api.getRelated(
                VideoCatID,
                VideoId,
                String.valueOf(index),
                "Basic " + getResources().getString(R.string.fb_id));

        call.enqueue(new Callback<List<MovieModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MovieModel>> call, @NonNull Response<List<MovieModel>> response) {

                // On success the placeholder is removed before the results are appended, so it
                // never stays in the data.
                if (response.isSuccessful()) {
                    movies.remove(movies.size() - 1);
                    List<MovieModel> result = response.body();

                    // An empty page switches off further paging for the rest of this adapter's
                    // life and tells the user with a Toast.
                    if (result.size() > 0) {
                        movies.addAll(result);
                    } else {
                        adapter.setMoreDataAvailable();
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }

                    // notifyDataChanged also clears isLoading, which allows the next page request
                    // when the new last row is bound.
                    adapter.notifyDataChanged();
                } else {
                    // After the removal, movies.size() equals the placeholder's old position.
                    // Example: 11 rows including the placeholder become 10, and position 10 is
                    // reported removed. Clearing isLoading lets a later bind of the last row retry
                    // the same offset.
                    movies.remove(movies.size() - 1);
                    adapter.notifyItemRemoved(movies.size());
                    adapter.isLoading = false;
                    Log.e(TAG, " Load More Response Error " + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MovieModel>> call, @NonNull Throwable t) {
                // A network failure is handled like an unsuccessful status: the placeholder goes
                // away and paging can be retried.
                movies.remove(movies.size() - 1);
                adapter.notifyItemRemoved(movies.size());
                adapter.isLoading = false;
                Log.e(TAG, " Load More Response Error " + t.getMessage());
            }
        });
    }

    /**
     * Initializes the Mobile Ads SDK with the app id and returns an interstitial with its unit id
     * and listener set; loadInterstitial does the loading.
     */
    private InterstitialAd newInterstitialAd() {

        MobileAds.initialize(this, getString(R.string.app_id));

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.d("onAdLoaded","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("onAdFailedToLoad", String.valueOf(errorCode));
            }

            // Load and failure events are only logged. On close, the launch is built entirely from
            // the staging fields, so the row click must assign them before calling show().
            @Override
            public void onAdClosed() {
                {
                    Intent playIntent = new Intent(NewPlayActivity.this, NewPlayActivity.class);
                    playIntent.putExtra("VideoId", Video_id);
                    playIntent.putExtra("VideoLink", VideoUrl);
                    playIntent.putExtra("VideoTitle", Title);
                    playIntent.putExtra("VideoCat", CatName);
                    playIntent.putExtra("VideoCatID", CatId);
                    playIntent.putExtra("VideoView", Total_views);
                    playIntent.putExtra("video_type", VideoType);
                    playIntent.putExtra("time", Time);
                    playIntent.putExtra("thumb_img", ThumbImg);
                    playIntent.putExtra("video_like", VideoLike);
                    playIntent.putExtra("mime_type", MimeType);
                    playIntent.putExtra("date", ADate);
                    playIntent.putExtra("main_cat_id", MainCatId);
                    playIntent.putExtra("main_cat_name", MainCatName);
                    startActivity(playIntent);
                }
            }
        });
        return interstitialAd;
    }

    /**
     * Requests an ad with default settings; mInterstitialAd must already have been built by
     * newInterstitialAd.
     */
    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * onPause normally unregisters the receiver first, so this call usually finds it already gone.
     * unregisterReceiver then throws IllegalArgumentException, which the catch absorbs.
     */
    @Override
    public void onStop() {
        //Remove BroadcastReceiver
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Reports one view of the given video to the server, using the same Basic authorization value
     * as the related-video calls. The response body is ignored and failures are only printed. A
     * fresh Retrofit client is built on each call instead of going through ServiceGenerator.
     */
    private void AddViews(String VideoId) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoserver.example/index.php/webservices/rest_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AddTradAPI api = retrofit.create(AddTradAPI.class);
        Call<TradeModel> call = api.Trad(VideoId, "Basic " + getResources().getString(R.string.fb_id));
        call.enqueue(new Callback<TradeModel>() {
            @Override
            public void onResponse(@NonNull Call<TradeModel> call, @NonNull Response<TradeModel> response) {
            }

            @Override
            public void onFailure(@NonNull Call<TradeModel> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns the DownloadManager id of a newly queued download, or 0 when the target mp4 already
     * exists; in that case a dialog offers to share the file instead.
     */
    private long DownloadData(Uri uri, String VideoFileName) {

        // Create request for android download manager
        long downloadReference = 0;

        // Creates the dir_name folder under external storage when it is absent; the result of
        // mkdirs is only logged.
        File direct = new File(Environment.getExternalStorageDirectory()
                + getString(R.string.dir_name));
        if (!direct.exists()) {
            if (direct.mkdirs()) {
                Log.d("b","aaaa");
            }
        }

        // The existence check uses the vid_dir path, while the request below saves into dir_name.
        // Those two strings must name the same folder for a finished download to be detected and
        // shared.
        File extStore = Environment.getExternalStorageDirectory();
        final File myFile = new File(extStore.getAbsolutePath() +
                getString(R.string.vid_dir) +
                VideoFileName + ".mp4");
        if (myFile.exists()) {
            adialog = new AlertDialog.Builder(NewPlayActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage("File alredy downloaded at : " + myFile + "\n\n" +
                            "Now you can share this video with your WhatsApp Friends\n\n" +
                            "Just Tap on SHARE button")
                    .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (adialog.isShowing()) {
                                adialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            File extStore = Environment.getExternalStorageDirectory();
                            File myFile = new File(extStore.getAbsolutePath() +
                                    getString(R.string.vid_dir) +
                                    VideoFileName + ".mp4");
                            // The path is rebuilt when Share is tapped, so a file removed while
                            // the dialog was open leads to the no_share_right_now message.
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
                                } catch (ActivityNotFoundException ex) {
                                    Snackbar.make(message_box, R.string.no_whatsapp, Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make(message_box, R.string.no_share_right_now, Snackbar.LENGTH_LONG).show();
                            }
                            // The dialog closes whether or not the share started.
                            dialog.dismiss();

                        }
                    })
                    .setCancelable(false).show();

        } else {
            //Create download manager
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Downloads may use mobile data or Wi-Fi but not roaming, and the file goes to the
            // public external folder named by dir_name under the mp4 name.
            DownloadManager.Request request = new DownloadManager.Request(uri);

            //Set download request details
            request
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(false)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setDescription(VideoFileName)
                    .setDestinationInExternalPublicDir(
                            getString(R.string.dir_name),
                            VideoFileName + ".mp4");

            //Enqueue download
            downloadReference = downloadManager.enqueue(request);
            Snackbar.make(message_box, R.string.download_progress, Snackbar.LENGTH_LONG).show();
        }
        // downloadReference is assigned only by enqueue, so the existing-file path returns 0.
        return downloadReference;
    }


    //Broadcast reciever check download complete
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Runs for every completed download in the system while registered. The -1 default and the
        // id comparison make it act only on the download this screen queued last, so an earlier
        // download from here completes silently once a newer one replaces Video_DownloadId.
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the refid from the download manager
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            try {
                if (referenceId == Video_DownloadId) {
                    Bundle extras = intent.getExtras();
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Filtering by a single id gives at most one row; a download the manager no
                    // longer knows gives an empty cursor, and nothing happens.
                    query.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                    Cursor cursor = downloadManager.query(query);

                    if (cursor.moveToFirst()) {
                        //Here you can check "Status" of download
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String Filepath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            // Button roles differ from the other dialogs here: Okay is the
                            // positive button that closes, and Share is the negative one.
                            new AlertDialog.Builder(context)
                                    .setTitle("Download Successfully Completed")
                                    .setMessage("File Path : " + Filepath + "\n\n" +
                                            "Now you can share this video with your WhatsApp Friends\n\n" +
                                            "Just Tap on SHARE button")
                                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("Share", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Uses the field VideoFileName, which names the latest
                                            // download started from the header or from any row.
                                            File extStore = Environment.getExternalStorageDirectory();
                                            File myFile = new File(extStore.getAbsolutePath() +
                                                    getString(R.string.vid_dir) +
                                                    VideoFileName + ".mp4");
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
                                                } catch (ActivityNotFoundException ex) {
                                                    Snackbar.make(message_box, R.string.no_whatsapp, Snackbar.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Snackbar.make(message_box, R.string.no_share_right_now, Snackbar.LENGTH_LONG).show();
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setCancelable(false).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Pauses playback and stops listening for download completions. A download that finishes while
     * the screen is paused shows no dialog, even after onResume registers the receiver again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for completion broadcasts each time the screen returns, pairing with the
     * unregister in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Releases the player when the activity is finished or recreated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    /**
     * The player adjusts itself first. The info panel is hidden only when getScreenOrientation
     * reports plain landscape, so reverse landscape keeps it visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation. It first works out whether the
     * device's natural orientation is portrait by comparing the rotation with the current width
     * and height.
     */
    private int getScreenOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // Example: a phone whose natural orientation is portrait, turned to ROTATION_90 and
            // measuring 1920 by 1080, enters this branch and returns SCREEN_ORIENTATION_LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Example: a tablet at ROTATION_0 measuring 1920 wide by 1080 high fails the first
            // test, since height is not greater than width, and returns
            // SCREEN_ORIENTATION_LANDSCAPE. A square display also lands here, because neither
            // strict comparison holds.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }


    /**
     * The player gets the back press first; the activity handles it normally only when the player
     * returns false.
     */
    @Override
    public void onBackPressed() {
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Renders the related list and drives paging. Binding the last row asks the listener for more,
     * and isLoading blocks repeated requests until notifyDataChanged or the activity clears it. As
     * an inner class, its row actions use the activity's fields and methods directly.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        List<MovieModel> movies;
        /**
         * getItemViewType can return TYPE_NOT, but onCreateViewHolder gives that type the same
         * loading layout as TYPE_LOAD.
         */
        final int TYPE_MOVIE = 0, TYPE_LOAD = 1, TYPE_NOT = 2;
        /**
         * isMoreDataAvailable starts true, and only setMoreDataAvailable changes it, always to
         * false.
         */
        boolean isLoading = false, isMoreDataAvailable = true;
        OnLoadMoreListener loadMoreListener;

        MoviesAdapter(Context context, List<MovieModel> movies) {
            this.context = context;
            this.movies = movies;
        }

        /**
         * Every view type other than TYPE_MOVIE, TYPE_NOT included, gets a LoadHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);
            return viewType == TYPE_MOVIE ?
                    new MovieHolder(inflater.inflate(R.layout.raw_related_list, parent, false))
                    : new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            Log.d("position", String.valueOf(position));
            Log.d("getItemCount", String.valueOf(getItemCount() - 1));

            // Fires at most once per page. Example: with 10 rows, binding position 9 meets 9 >= 9,
            // sets isLoading and calls the listener; later binds wait until isLoading is cleared.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }

            // Only movie rows carry data to bind; the other rows show their layout as inflated.
            if (getItemViewType(position) == TYPE_MOVIE) {
                Log.d("bindData", String.valueOf(position));
                ((MovieHolder) holder).bindData(movies.get(position));
            }
        }

        /**
         * Video types 0 and 1 are movie rows. Otherwise the row's type field decides: load gives
         * TYPE_LOAD, and anything else gives TYPE_NOT. Any exception while reading the row, such
         * as a null video type, falls back to TYPE_LOAD.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                return (movies.get(position).getVideoType().equals("0") ||
                        movies.get(position).getVideoType().equals("1")) ? TYPE_MOVIE :
                        (movies.get(position).type.equals("load") ? TYPE_LOAD : TYPE_NOT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return TYPE_LOAD;
        }

        @Override
        public int getItemCount() {
            return movies.size();
        }

        /**
         * Despite its name, this takes no argument and always sets the flag to false, which ends
         * paging.
         */
        void setMoreDataAvailable() {
            isMoreDataAvailable = false;
        }

        /**
         * Refreshes every row and clears isLoading in one step; callers use it after appending a
         * page.
         */
        void notifyDataChanged() {
            notifyDataSetChanged();
            isLoading = false;
        }

        void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * Holds one related-video row. bindData re-attaches its listeners on every bind, so they
         * act on the row's current model.
         */
        class MovieHolder extends RecyclerView.ViewHolder {

            ImageView image_card;
            ImageButton img_more;
            TextView txt_title, txt_info, txt_time;
            LinearLayout linear_play;

            MovieHolder(View view) {
                super(view);

                image_card = view.findViewById(R.id.image_card);
                img_more = view.findViewById(R.id.img_more);
                txt_title = view.findViewById(R.id.txt_title);
                txt_info = view.findViewById(R.id.txt_info);
                txt_time = view.findViewById(R.id.txt_time);
                linear_play = view.findViewById(R.id.linear_play);
            }

            @SuppressLint("SetTextI18n")
            void bindData(final MovieModel videoModel) {

                txt_title.setText(videoModel.getTitle());
                txt_time.setText(videoModel.getTime());
                txt_info.setText(videoModel.getCatName() + " - " + videoModel.getTotal_views() + " Views");

                // fit() scales the image to the ImageView's size; the loading drawable shows while
                // fetching, and not_found shows on error.
                Picasso.with(context)
                        .load(videoModel.getThumbImg()).fit()
                        .placeholder(R.drawable.loading).error(R.drawable.not_found)
                        .into(image_card);

                img_more.setOnClickListener(new View.OnClickListener() {

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View view) {

                        // The menu is built afresh on each tap from the row's current model.
                        PopupMenu popup = new PopupMenu(NewPlayActivity.this, img_more, Gravity.END);
                        popup.getMenuInflater().inflate(R.menu.pop_menu, popup.getMenu());

                        // The second menu item is hidden for video type 0, the type that the
                        // download branch below also refuses.
                        if (videoModel.getVideoType().equals("0")) {
                            popup.getMenu().getItem(1).setVisible(false);
                        } else {
                            popup.getMenu().getItem(1).setVisible(true);
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                if (item.getItemId() == R.id.pop_download) {

                                    // Type 0 videos only show try_later. Other types follow the
                                    // same permission check as the header download, but with this
                                    // row's URL, title and id.
                                    if (videoModel.getVideoType().equals("0")) {
                                        Snackbar.make(message_box, R.string.try_later, Snackbar.LENGTH_LONG).show();
                                    } else {
                                        if (!hasPermissions(NewPlayActivity.this, PERMISSIONS)) {
                                            adialog = new AlertDialog.Builder(NewPlayActivity.this)
                                                    .setTitle(R.string.please_wait)
                                                    .setIcon(R.mipmap.ic_launcher)
                                                    .setMessage(getResources().getString(R.string.ask_permission))
                                                    .setNegativeButton(R.string.okay, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (adialog.isShowing()) {
                                                                adialog.dismiss();
                                                            }
                                                            ActivityCompat.requestPermissions(NewPlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                                        }
                                                    })
                                                    .setCancelable(false).show();
                                        } else {
                                            Uri video_uri = Uri.parse(videoModel.getVideoUrl());
                                            VideoFileName = fileNameOf(videoModel.getTitle() + "_" + videoModel.getVideo_id());
                                            // Overwrites Video_DownloadId and VideoFileName, so
                                            // completion handling and its Share button now refer
                                            // to this row's file and no longer to the current
                                            // video.
                                            Video_DownloadId = DownloadData(video_uri, VideoFileName);
                                        }
                                    }
                                } else if (item.getItemId() == R.id.pop_share) {
                                    // Type 0 videos are shared as their URL in a text message, not
                                    // as a file.
                                    if (videoModel.getVideoType().equals("0")) {

                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setPackage("com.whatsapp");
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                                videoModel.getVideoUrl() + "\n\n" +
                                                        getString(R.string.share_via) +
                                                        getResources().getString(R.string.video_text));
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            startActivity(shareIntent);
                                        } catch (ActivityNotFoundException ex) {
                                            Snackbar.make(message_box, R.string.no_whatsapp, Snackbar.LENGTH_LONG).show();
                                        }

                                    } else {

                                        // Follows the same local path rule as the header share:
                                        // vid_dir, then fileNameOf of title and id, then .mp4.
                                        File extStore = Environment.getExternalStorageDirectory();
                                        final File myFile = new File(extStore.getAbsolutePath() +
                                                getString(R.string.vid_dir) +
                                                fileNameOf(videoModel.getTitle() + "_" + videoModel.getVideo_id()) + ".mp4");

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
                                            } catch (ActivityNotFoundException ex) {
                                                Snackbar.make(message_box, R.string.no_whatsapp, Snackbar.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // Without the file, the user is asked to download
                                            // first; Download Now repeats the permission check
                                            // with this row's details.
                                            adialog = new AlertDialog.Builder(NewPlayActivity.this)
                                                    .setTitle(getResources().getString(R.string.app_name))
                                                    .setIcon(R.mipmap.ic_launcher)
                                                    .setMessage("If you want to share this video first you need to download it.\n\nThanks.")
                                                    .setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (adialog.isShowing()) {
                                                                adialog.dismiss();
                                                            }
                                                            if (!hasPermissions(NewPlayActivity.this, PERMISSIONS)) {
                                                                adialog = new AlertDialog.Builder(NewPlayActivity.this)
                                                                        .setTitle("Please wait...")
                                                                        .setIcon(R.mipmap.ic_launcher)
                                                                        .setMessage(R.string.ask_permission)
                                                                        .setNegativeButton(R.string.okay, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                if (adialog.isShowing()) {
                                                                                    adialog.dismiss();
                                                                                }
                                                                                ActivityCompat.requestPermissions(NewPlayActivity.this, PERMISSIONS, PERMISSION_ALL);
                                                                            }
                                                                        })
                                                                        .setCancelable(false).show();
                                                            } else {
                                                                Uri video_uri = Uri.parse(videoModel.getVideoUrl());
                                                                VideoFileName = fileNameOf(videoModel.getTitle() + "_" + videoModel.getVideo_id());
                                                                Video_DownloadId = DownloadData(video_uri, VideoFileName);
                                                            }
                                                        }
                                                    })
                                                    .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (adialog.isShowing()) {
                                                                adialog.dismiss();
                                                            }
                                                        }
                                                    })
                                                    .setCancelable(false).show();
                                        }
                                    }
                                }
                                // Returning true marks the click as handled for every item,
                                // including any that neither branch matches.
                                return true;
                            }
                        });
                        popup.show();
                    }
                });

                // Opening a related video starts a new instance of this activity on top of the
                // current one. With a loaded ad, the row's details are copied into the staging
                // fields and the launch happens in onAdClosed; otherwise it launches at once with
                // the same extras.
                linear_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                            // These assignments must come before show(), because onAdClosed reads
                            // them when the ad is dismissed.
                            Video_id = videoModel.getVideo_id();
                            VideoType = videoModel.getVideoType();
                            Time = videoModel.getTime();
                            Total_views = videoModel.getTotal_views();
                            VideoUrl = videoModel.getVideoUrl();
                            ThumbImg = videoModel.getThumbImg();
                            VideoLike = videoModel.getVideoLike();
                            Title = videoModel.getTitle();
                            MimeType = videoModel.getMimeType();
                            ADate = videoModel.getDate();

                            CatId = videoModel.getCatId();
                            CatName = videoModel.getCatName();
                            MainCatId = videoModel.getMainCatId();
                            MainCatName = videoModel.getMainCatName();
                            mInterstitialAd.show();

                        }
                        else
                        {
                            // The extras use the same keys that onCreate reads in its
                            // non-notification branch.
                            Intent playIntent = new Intent(NewPlayActivity.this, NewPlayActivity.class);
                            playIntent.putExtra("VideoId", videoModel.getVideo_id());
                            playIntent.putExtra("VideoLink", videoModel.getVideoUrl());
                            playIntent.putExtra("VideoTitle", videoModel.getTitle());
                            playIntent.putExtra("VideoCat", videoModel.getCatName());
                            playIntent.putExtra("VideoCatID", videoModel.getCatId());
                            playIntent.putExtra("VideoView", videoModel.getTotal_views());
                            playIntent.putExtra("video_type", videoModel.getVideoType());
                            playIntent.putExtra("time", videoModel.getTime());
                            playIntent.putExtra("thumb_img", videoModel.getThumbImg());
                            playIntent.putExtra("video_like", videoModel.getVideoLike());
                            playIntent.putExtra("mime_type", videoModel.getMimeType());
                            playIntent.putExtra("date", videoModel.getDate());
                            playIntent.putExtra("main_cat_id", videoModel.getMainCatId());
                            playIntent.putExtra("main_cat_name", videoModel.getMainCatName());
                            startActivity(playIntent);
                        }

                    }
                });
            }
        }

        /**
         * Used for every non-movie row; it has no fields and nothing to bind.
         */
        class LoadHolder extends RecyclerView.ViewHolder {

            LoadHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Replaces forward and back slashes with underscores so a title cannot add path segments; all
     * other characters pass through unchanged. Example: Love/Hate\Mix_9 becomes Love_Hate_Mix_9.
     */
    private static String fileNameOf(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Returns false at the first permission that is not granted. Below Android M, where
     * permissions are granted at install, it returns true without checking; a null context or a
     * null array also returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
