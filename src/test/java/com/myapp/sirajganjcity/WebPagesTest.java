/*
 * Opens web tiles of the service grid and checks MainActivity, which loads the tile's URL in a
 * WebView. The WebViewClient callbacks are called by hand to check the progress view and the error
 * text. ShadowWebView history entries are used to check that back first walks the history and then
 * closes the screen.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Job 9: the service grid's web tiles open MainActivity, which shows the page in a WebView. */
public class WebPagesTest extends ScreenTest {

    /**
     * The space in the path appears as %20, so the expected URLs have it encoded.
     */
    private static final String BASE = "https://cityportal.example/city%20app/website/";

    private HomeActivity home;

    /**
     * Each call starts a fresh home, so one test can open two tiles one after another.
     */
    private MainActivity openTile(int position) {
        home = startHome();
        RecyclerView grid = home.findViewById(R.id.recycleView);
        row(grid, position).performClick();
        return next(home, MainActivity.class);
    }

    private static WebView web(MainActivity main) {
        return main.findViewById(R.id.webView);
    }

    @Test
    public void newsAndTrainTilesOpenTheirPages() {
        // getLastLoadedUrl records what loadUrl was given; tile 5 should load news.html and tile
        // 19 train.html.
        assertEquals(BASE + "news.html", shadowOf(web(openTile(5))).getLastLoadedUrl());
        assertEquals(BASE + "train.html", shadowOf(web(openTile(19))).getLastLoadedUrl());
    }

    @Test
    public void progressShowsWhilePageLoads() {
        MainActivity main = openTile(5);
        WebView web = web(main);
        // Robolectric's WebView loads nothing by itself, so the callbacks that MainActivity
        // registered are called directly.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, BASE + "news.html", null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.errorText).getVisibility());
        client.onPageFinished(web, BASE + "news.html");
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void failedPageShowsErrorText() {
        MainActivity main = openTile(19);
        WebView web = web(main);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, BASE + "train.html", null);
        // Calls the four-argument overload, the one MainActivity overrides.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", BASE + "train.html");
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorText).getVisibility());
    }

    @Test
    public void backWalksHistoryThenCloses() {
        MainActivity main = openTile(5);
        WebView web = web(main);
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory(BASE + "news.html");
        shadow.pushEntryToHistory(BASE + "story.html");
        // With two entries, the first back goes to news.html and keeps the screen open; at the
        // first entry canGoBack is false, so the second back finishes the activity.
        main.onBackPressed();
        assertEquals(BASE + "news.html", web.getUrl());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
