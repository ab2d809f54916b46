/*
 * Checks the related-videos list that NewPlayActivity loads page by page from the local
 * VideoServer. The tests cover how rows are built, paging until the server reports no more data,
 * recovering when a page fails, a video with no related records, the view report sent when a
 * screen opens, and the extras passed on when a row is tapped. Network answers come back on other
 * threads, so tests use waitFor or step the main looper instead of asserting straight after setup.
 */
package com.zenmerix.whatsappvideostatus;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import videoserver.VideoServer;

import static com.zenmerix.whatsappvideostatus.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelatedVideosTest {

    private VideoServer server;

    @Before
    public void startServer() throws Exception {
        server = videoServer();
    }

    /**
     * Opens the screen with the same extras a list screen would send for this video.
     */
    private NewPlayActivity open(String videoId) {
        return Robolectric.buildActivity(NewPlayActivity.class, extrasOf(server.video(videoId))).setup().get();
    }

    @Test
    public void relatedVideosFillTheList() throws Exception {
        NewPlayActivity activity = open("8");
        View row = row(activity, "Cat vs cucumber");
        assertEquals("0:12", text(row, R.id.txt_time));
        // The info line of the "Cat vs cucumber" row uses video 9's view count, so that row is
        // video 9.
        assertEquals("Funny - " + server.video("9").get("total_views") + " Views", text(row, R.id.txt_info));
        assertEquals("Cat vs cucumber\nOffice prank\nDance fail\n", titles(activity));
        waitFor(() -> ShadowToast.showedToast("No More Data Available"));
        // Waits until each visible thumbnail holds Picasso's drawable, meaning every image request
        // has finished.
        waitFor(() -> rows(activity).stream().allMatch(shown -> ((ImageView) shown.findViewById(R.id.image_card))
                .getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
    }

    @Test
    public void morePagesLoadAtTheEndUntilNoneIsLeft() throws Exception {
        NewPlayActivity activity = open("1");
        waitFor(() -> ShadowToast.showedToast("No More Data Available"));
        int toasts = ShadowToast.shownToastCount();
        // After the end-of-data toast, a further 500 ms with no new toast shows that reaching the
        // end asks for no more pages. By then six titles have arrived over several pages.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("First rain\nTogether/Always\nMiss you\nSunset walk\nHeartbeat\nOnly you\n", titles(activity));
    }

    @Test
    public void aPageThatFailsTakesItsSpinnerAwaySoTheEndCanAskAgain() throws Exception {
        NewPlayActivity activity;
        synchronized (server) { // the server answers no page until the screen is up
            activity = open("1");
        }
        // one task at a time until the first page is in and the next is not yet asked, then the server goes away
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-thread tasks one at a time, with a short sleep between them so the server's
        // reply can arrive, until the first page is in and no next page is in flight. The limit is
        // 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while ((activity.movies.isEmpty() || activity.adapter.isLoading) && System.currentTimeMillis() < end) {
            looper.runOneTask();
            Thread.sleep(5);
        }
        assertEquals(3, activity.movies.size());
        // With the server gone, the request for the next page fails. The screen's "Load More" log
        // shows that the failure was handled.
        stopVideoServer();
        waitFor(() -> ShadowLog.getLogsForTag("NewPlayActivity").stream().anyMatch(log -> log.msg.contains("Load More")));
        looper.idle();
        // The loading flag has to be cleared and the spinner row removed, or the end of the list
        // could never ask for a page again.
        assertFalse(activity.adapter.isLoading);
        List<View> rows = rows(activity);
        assertFalse(rows.get(rows.size() - 1) instanceof ProgressBar);
    }

    @Test
    public void videoAloneInItsCategoryFindsNoRecord() throws Exception {
        // Video 12 is the only video in its category, so the related request finds nothing and the
        // screen shows the no-record toast.
        open("12");
        waitFor(() -> "Video record not found, try again later".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openingAVideoReportsItsView() throws Exception {
        // Opening a video sends a view report, which raises that video's total_views on the server
        // by exactly one.
        int views = Integer.parseInt(server.video("10").get("total_views"));
        open("10");
        waitFor(() -> Integer.parseInt(server.video("10").get("total_views")) == views + 1);
    }

    @Test
    public void tappingARowOpensItsVideo() throws Exception {
        NewPlayActivity activity = open("8");
        row(activity, "Dance fail").findViewById(R.id.linear_play).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Intent expected = extrasOf(server.video("11"));
        assertEquals(expected.getComponent(), opened.getComponent());
        for (String key : expected.getExtras().keySet()) {
            assertEquals(key, expected.getStringExtra(key), opened.getStringExtra(key));
        }
        // 14 is the 6 named extras plus the 8 keys copied under their own names in extrasOf, so
        // the tapped row has to pass every one of them and nothing more.
        assertEquals(14, opened.getExtras().size());
    }
}
