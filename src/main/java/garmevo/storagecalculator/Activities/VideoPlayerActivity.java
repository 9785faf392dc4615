/*
 * Plays a local media file or an HTTP stream, taken from the intent's "path" extra, in an
 * ExoPlayer PlayerView in immersive full screen. initializePlayer builds the player and
 * releasePlayer frees it, while the lifecycle callbacks decide when each runs. onStart builds it
 * above API level M, onResume builds it on M and below or whenever player is null, and onPause
 * always releases it. A spinner dialog shown in onCreate is dismissed once the player is prepared.
 * Tapping the video or the container shows the top bar for one second, and the title releases the
 * player before going back.
 */
package garmevo.storagecalculator.Activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import garmevo.storagecalculator.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;

public class VideoPlayerActivity extends AppCompatActivity {


    ImageView  backImage;
    TextView titleText;
    SimpleExoPlayer player;
    Intent intent;
    PlayerView playerView;
    Handler h = new Handler();
    String  filetype,fileType,file_fid,year, month,week, updated ;
    private static String nid;
    private static long pid;
    int position;
    int pos;
    private static String token, cookie;
    static int pendingTime;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editsharedPreferences;
    AlertDialog adDocEnd;
    ImageView myMP3Image;
    RelativeLayout container, relativeTop;
    String guid, fid,startTime,endFilTtime;

    String mid,toatleTime,  mdid,url;
    ProgressDialog progress;
    ActionBar actionBar;
    String uid, nodeType, fileName;
    private boolean flag_form = false;
    String viewingTime;
    String TAG = "com.ebookfrenzy.videoplayer";
    long minimunTime = 0L;
    String minTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // pid is static and shared by every instance, so it is reset for each new activity.
        pid = 0L;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        intent=getIntent();
        container=(RelativeLayout) findViewById(R.id.container);
        relativeTop=(RelativeLayout)findViewById(R.id.relativeTop);
        backImage = (ImageView)findViewById(R.id.imageView1);
        titleText = (TextView) findViewById(R.id.title_text);
        myMP3Image = (ImageView) findViewById(R.id.my_mp3_bg);
        startTime = String.valueOf(System.currentTimeMillis()/1000);


        progress= new ProgressDialog(VideoPlayerActivity.this);
        progress.setMessage("Please wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // The user can cancel it; otherwise it is dismissed at the end of initializePlayer or in
        // onDestroy.
        progress.setCancelable(true);
        progress.show();

        playerView =(PlayerView)findViewById(R.id.my_Video_View);


        // A missing extra counts as false, so by default the extras below are read; with form_flag
        // true they all stay null and position stays 0.
        flag_form = intent.getBooleanExtra("form_flag", false);

            if (!flag_form) {
                viewingTime=getIntent().getStringExtra("viewingTime");
                System.out.println("viw time >>" + viewingTime);
                url = getIntent().getStringExtra("url");
                filetype = getIntent().getStringExtra("type");
                file_fid = getIntent().getStringExtra("file_fid");
                mid = getIntent().getStringExtra("mid");
                mdid = getIntent().getStringExtra("mdid");
                position = getIntent().getIntExtra("position", -1);
                viewingTime = getIntent().getStringExtra("viewingTime");
                System.out.println("viw time >>" + viewingTime);
                mdid = getIntent().getStringExtra("mdid");
                position = getIntent().getIntExtra("position", -1);

            }



        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Released before going back so playback stops at once; the later onPause call to
                // releasePlayer finds null and does nothing.
                releasePlayer();
                onBackPressed();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Touch touch  top..");
                relativeTop.setVisibility(View.VISIBLE);
                // Each tap queues its own hide after 1000 ms, and earlier queued hides are not
                // removed.
                h.postDelayed(new Runnable(){
                    public void run(){

                        relativeTop.setVisibility(View.GONE);
                    }
                },1000);


            }
        });

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Touch touch  top..");
                relativeTop.setVisibility(View.VISIBLE);
                h.postDelayed(new Runnable(){
                    public void run(){

                        relativeTop.setVisibility(View.GONE);
                    }
                },1000);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Always releases, so no player survives a pause; onResume or onStart rebuilds it.
        releasePlayer();

    }


    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Example above M: onStart has already built the player, so nothing happens here; after a
        // pause without a stop, onPause has nulled it and this call rebuilds it. On M and below
        // onStart never builds, so every resume does.
        if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
            initializePlayer();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dismissed only if it exists, so the dialog does not stay attached after the stop.
        if(adDocEnd!=null){
            adDocEnd.dismiss();
        }

    }


    @Override
    protected void onDestroy() {
        if(progress!=null&&progress.isShowing()){
            progress.dismiss();
        }
        super.onDestroy();

    }


    private void initializePlayer() {
        // Each call makes a new player and relies on the lifecycle order above to have released
        // the previous one.
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // Asks for position 1000 ms in window 0; release keeps no position, so a rebuilt player
        // does not resume where playback stopped.
        player.seekTo(0, 1000);
        // The "path" extra must be non-null. Any path starting with "http", including "https", is
        // treated as a stream.
        String filePath = intent.getStringExtra("path");
        Uri uri = Uri.parse(filePath);
        if(filePath.startsWith("http")){
            MediaSource mediaSource = buildMediaSource(uri);
            // The two flags are resetPosition true and resetState false.
            player.prepare(mediaSource, true, false);

        }else {
            DataSpec dataSpec = new DataSpec(uri);
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                // Opened so that getUri below returns the resolved file URI; a failure is only
                // printed.
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // Every request receives this same instance.
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            MediaSource audioSource = new ExtractorMediaSource(fileDataSource.getUri(),
                    factory, new DefaultExtractorsFactory(), null, null);
            // Closed once its URI is taken, before the player opens it again.
            try {
                fileDataSource.close();
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            player.prepare(audioSource);
        }
        // Runs on both branches right after prepare, before the media has finished loading.
        progress.dismiss();
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Progressive extraction over HTTP, sending "exoplayer-codelab" as the user agent.
        return new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // In sticky immersive mode a swipe shows the bars briefly and they hide again on their
        // own; the LAYOUT flags keep the layout from resizing as bars appear.
        playerView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void releasePlayer() {
        if (player != null) {
            // onResume checks for this null before rebuilding, and it turns repeated calls into
            // no-ops.
            player.release();
            player = null;
        }
    }
}
