/*
 * Shows a URL from the intent in a full-screen WebView, and sends the stored cookie only with
 * navigations to the same host as that URL. Upper-case office and PDF types are routed through the
 * Google Docs embedded viewer. Media types get a script that hides the download control, and mp4
 * also gets a blank poster. The WebViewClient keeps load state in the loadingFinished and redirect
 * fields and in the static finishCount, which onPageStarted and onPageFinished move in opposite
 * directions to tell a finished page from a redirect chain. A touch on the container shows the top
 * bar for one second, and the back image and the title both leave through onBackPressed.
 */
package garmevo.storagecalculator.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.R;
import garmevo.storagecalculator.Util.InfogeonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class UrlWebviewActivity extends AppCompatActivity {

    RelativeLayout relativeTop,container,progressLayout;
    ImageView backImage;
    TextView titleText;
    Handler h = new Handler();
    /**
     * Session start in whole seconds since the epoch, kept as a string and set in onCreate; for
     * example 5999 ms becomes "5".
     */
    String startTime = "0";
    ProgressDialog progress;
    /**
     * True when no page load is in flight; together with redirect it decides in onPageFinished
     * whether the last page of a navigation has arrived.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    private String url ="";
    private WebView webView;
    int position;
    String file_fid,mdid,month,week,year,filetype,mid,viewingTime;

    /**
     * Static, so the count carries over between instances of this activity; onPageStarted
     * subtracts one and onPageFinished adds one, so it grows only when finishes outnumber starts.
     */
    private static int finishCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_webview_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        container=findViewById(R.id.container);
        relativeTop=findViewById(R.id.relativeTop);
        progressLayout=findViewById(R.id.progressLayout);
        backImage = (ImageView)findViewById(R.id.imageView1);
        titleText = (TextView) findViewById(R.id.title_text);

        // The header map holds only the stored cookie, and shouldOverrideUrlLoading attaches it
        // only for the launch URL's host.
        HashMap<String, String> hashmap=InfogeonUtil.getCookieToken(this);
        String cookie=hashmap.get(Constants.COOKIE);
        String utoken=hashmap.get(Constants.TOKEN);
        final HashMap<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("cookie", cookie);

        startTime = String.valueOf(System.currentTimeMillis()/1000);
        url = getIntent().getStringExtra("url");
        // Taken before the viewer rewrite below, so it stays the content server's host rather than
        // the viewer's.
        final String cookieHost = url != null ? Uri.parse(url).getHost() : null;
        filetype = getIntent().getStringExtra("type");
        file_fid= getIntent().getStringExtra("file_fid");
        mid= getIntent().getStringExtra("mid");
        mdid= getIntent().getStringExtra("mdid");
        position= getIntent().getIntExtra("position",-1);
        viewingTime=getIntent().getStringExtra("viewingTime");

        System.out.println("viw time >>"+viewingTime);


        String encodedURL="";
        try {
            // The whole URL is encoded so it fits as one query value inside the viewer URL; for
            // example "a/b c" becomes "a%2Fb+c". If encoding fails, encodedURL stays empty.
            encodedURL = URLEncoder.encode(url, "UTF-8");
            System.out.println("after encoding"+encodedURL);
        } catch (UnsupportedEncodingException e) {
            System.out.println("Issue while encoding"+e.getMessage());
        }
        // The match is case-sensitive: only upper-case WORD, POWERPOINT or PDF are wrapped, and
        // the lower-case names are checked separately at the zoom step.
        if(filetype != null && (filetype.equals("WORD") || filetype.equals("POWERPOINT")|| filetype.equals("PDF") )){
            url="http://docs.google.com/gview?embedded=true&overridemobile=true&url="+encodedURL;
        }
        webView=findViewById(R.id.webView);
        webView.requestFocus(View.FOCUS_DOWN);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(true);

        // This overrides the software layer set above, so on KitKat and later the WebView ends up
        // hardware-rendered.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }else{
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }

        if(filetype != null && (filetype.equals("word") || filetype.equals("powerpoint") || filetype.equals("pdf")) ){

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(true);
        }
        // This first load carries no cookie header; only navigations that pass through
        // shouldOverrideUrlLoading can carry it.
        webView.loadUrl(url);

        progress= new ProgressDialog(UrlWebviewActivity.this);
        progress.setMessage("Please wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // The user can't cancel it; onPageStarted or onDestroy dismisses it.
        progress.setCancelable(false);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {

                // A navigation that arrives before the previous one finished counts as a redirect,
                // so the intermediate page's onPageFinished won't mark loading as done.
                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = false;
                String host = urls != null ? Uri.parse(urls).getHost() : null;
                // Hosts are compared without case, and a null host (for example from a data: URL)
                // never matches, so the cookie is not sent.
                if (cookieHost != null && cookieHost.equalsIgnoreCase(host)) {
                    view.loadUrl(urls,httpHeaders);
                } else {
                    view.loadUrl(urls);
                }
                // Returning true stops WebView's own navigation, so the loadUrl above is the only
                // load.
                return  true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: a first load runs start (-1) and then finish (0), so the reload branch
                // below is skipped; that branch needs two more finishes than starts.
                finishCount++;
                if (!redirect) {
                    loadingFinished = true;
                }
                if(finishCount >= 2 && progress!=null && progress.isShowing()){
                    redirect = false;
                    loadingFinished = true;
                    // Here url is the callback parameter, which shadows the field, so this reloads
                    // the page that just finished after resetting both flags.
                    webView.loadUrl(url);
                }else {
                    if (loadingFinished && !redirect) {
                        // Loading has finished, show the page

                        if(filetype != null && (filetype.equals("mp4") || filetype.equals("mp3"))){
                            // Sets controlsList to nodownload on the first video element, once the
                            // page has finished outside a redirect.
                            webView.loadUrl("javascript:(function() { var list = document.getElementsByTagName(\"video\")[0];list.setAttribute(\"controlsList\", \"nodownload\");})()");
                        }

                        webView.setVisibility(View.VISIBLE);
                    } else {
                        // Clears the redirect mark so that the next finish, from the real target,
                        // is accepted.
                        redirect = false;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                finishCount--;
                // The loading indicators are hidden only when the previous load had finished, that
                // is, when this start opens a new navigation rather than a redirect hop.
                if(loadingFinished){
                    progress.dismiss();
                    progressLayout.setVisibility(View.GONE);
                }
                loadingFinished = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only shows a toast; the load-state fields are left unchanged.
                Toast.makeText(getApplicationContext(), "Error occured, please check newtwork connectivity", Toast.LENGTH_SHORT).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        /**
         *
         * To show poster for .mp4
         *
         */

        if(filetype != null && filetype.equals("mp4")){

            webView.setWebChromeClient(new WebChromeClientCustomPoster());
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                relativeTop.setVisibility(View.VISIBLE);
                // Each touch queues its own hide after 1000 ms and earlier hides are not removed,
                // so in a burst of touches the bar hides one second after the first one.
                h.postDelayed(new Runnable(){
                    public void run(){

                        relativeTop.setVisibility(View.GONE);
                    }
                },1000);
                // Returning false leaves the event unconsumed, so the views that handle it next
                // still get it.
                return false;
            }
        });

    }

    // To show poster for .mp4
    private class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A 10x10 bitmap whose pixels start fully transparent, so no visible poster is drawn.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    // Loads every link in the same WebView
    private class MyBrowser extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            // True tells WebView the navigation is handled, so the loadUrl above is the only load.
            return true;
        }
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
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the dialog dismissed before super.onDestroy, so the dialog
        // doesn't outlive the window.
        webView.destroy();
        if(progress!=null&&progress.isShowing()){
            progress.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
