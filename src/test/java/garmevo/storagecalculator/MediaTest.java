/*
 * Checks the two screens that a document opens. UrlWebviewActivity loads web links as given and
 * wraps PDFs in a viewer URL, and its title and back icon finish it. VideoPlayerActivity plays a
 * local file or a URL, shows its top bar on tap, and leaves its player idle once the activity is
 * destroyed. The play helper waits on the real player until it is ready or has failed.
 */
package garmevo.storagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import garmevo.storagecalculator.Activities.UrlWebviewActivity;
import garmevo.storagecalculator.Activities.VideoPlayerActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import servicestandin.ServiceStandIn;

/** Jobs 15 and 16: the web page and media screens that documents open. */
public class MediaTest extends AppTest {

    /**
     * Builds the page screen from the same extras a document list would send; file_fid is fixed at
     * "1".
     */
    private UrlWebviewActivity page(String url, String type) {
        return Robolectric.buildActivity(UrlWebviewActivity.class, new Intent(context(), UrlWebviewActivity.class)
                .putExtra("url", url).putExtra("type", type).putExtra("file_fid", "1")).setup().get();
    }

    /**
     * The WebView shadow records the last URL passed to it, so this shows what the screen asked to
     * load.
     */
    private static String loaded(UrlWebviewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void webLinkLoadsAsItIsAndPdfThroughTheViewer() throws Exception {
        String link = service.baseUrl() + "files/page.html";
        UrlWebviewActivity activity = page(link, "WEB LINK");
        assertEquals(link, loaded(activity));
        // A missing type is treated like a web link: the URL is loaded as given.
        assertEquals(link, loaded(page(link, null)));
        click(activity, R.id.title_text);
        assertTrue(activity.isFinishing());

        String pdf = service.baseUrl() + "files/document.pdf";
        activity = page(pdf, "PDF");
        // A PDF is not loaded directly but is passed, URL-encoded, as the url parameter of the
        // gview viewer.
        assertEquals("http://docs.google.com/gview?embedded=true&overridemobile=true&url="
                + URLEncoder.encode(pdf, "UTF-8"), loaded(activity));
        click(activity, R.id.imageView1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsALocalFileAndShowsTheBarOnTapAndReleasesOnLeaving() {
        // An absolute path on disk, so playback needs neither network nor service.
        String path = ServiceStandIn.DIR.resolve("files/silence.wav").toAbsolutePath().toString();
        ActivityController<VideoPlayerActivity> controller = play(path);
        VideoPlayerActivity activity = controller.get();
        Player player = ((PlayerView) activity.findViewById(R.id.my_Video_View)).getPlayer();

        // Tapping the player view reveals the top bar.
        click(activity, R.id.my_Video_View);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeTop).getVisibility());

        // Moves through pause, stop and destroy in order; afterwards the player reports
        // STATE_IDLE.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void playsAStream() {
        // The same file served over HTTP must also reach ready without error.
        play(service.baseUrl() + "files/silence.wav");
    }

    /** Opens the player on the path and waits until the media is ready and playing. */
    private static ActivityController<VideoPlayerActivity> play(String path) {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context(), VideoPlayerActivity.class).putExtra("path", path).putExtra("type", "VIDEO")).setup();
        Player player = ((PlayerView) controller.get().findViewById(R.id.my_Video_View)).getPlayer();
        // Both READY and ENDED count, since ENDED is larger than READY; a short file can end
        // before the check runs.
        waitUntil(() -> player.getPlaybackState() >= Player.STATE_READY || player.getPlayerError() != null);
        assertEquals(null, player.getPlayerError());
        // The screen starts playing on its own once the media is ready.
        assertTrue(player.getPlayWhenReady());
        return controller;
    }
}
