/*
 * Checks NewPlayActivity end to end against the local VideoServer. Each test starts from a screen
 * opened on video 3 with the extras a list screen would send. The tests drive the download and
 * share buttons, the popup menu of a related row, the download-complete broadcast and rotation.
 * Storage permission is granted partway through some tests, so the first click can show the
 * permission path and later clicks the download path. Files are created on disk with videoFile so
 * that the screen sees a finished download.
 */
package com.zenmerix.whatsappvideostatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import videoserver.VideoServer;

import static com.zenmerix.whatsappvideostatus.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPlayActivityTest {

    private VideoServer server;
    private Map<String, String> video;
    private ActivityController<NewPlayActivity> controller;
    private NewPlayActivity activity;

    /**
     * Runs before each test, so every test gets a fresh screen on video 3, its map for
     * comparisons, and the controller that rotation needs for configuration changes.
     */
    @Before
    public void openTogetherAlways() throws Exception {
        server = videoServer();
        video = server.video("3");
        controller = Robolectric.buildActivity(NewPlayActivity.class, extrasOf(video)).setup();
        activity = controller.get();
    }

    /**
     * The info line is built as category, " - ", view count, " Views". For example, category Funny
     * with 120 views gives "Funny - 120 Views". Playback is checked through the "play <url>" line
     * in the player log.
     */
    private void assertShows(NewPlayActivity screen, Map<String, String> shown) {
        assertEquals(shown.get("title"), ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(shown.get("cat_name") + " - " + shown.get("total_views") + " Views",
                ((TextView) screen.findViewById(R.id.txt_info)).getText().toString());
        assertTrue(playerLog().contains("play " + shown.get("video_url")));
    }


    /**
     * Calls the popup's item listener directly, which is what a tap on that menu item does on a
     * device.
     */
    private void pick(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void opensWithTitleAndInfoAndPlaysItsUrl() {
        assertShows(activity, video);
    }

    @Test
    public void opensTheNotifiedVideo() throws Exception {
        // A notification Intent carries only a flag. The video's fields go into ServerUtils first,
        // so the screen has to read them from there to pass this test.
        Map<String, String> notified = server.video("8");
        assertShows(Robolectric.buildActivity(NewPlayActivity.class, fromNotification(notified)).setup().get(), notified);
    }

    @Test
    public void playErrorIsShown() {
        // Replaces the link with null while keeping the other extras, so only the play step can
        // fail.
        Intent noUrl = extrasOf(video).putExtra("VideoLink", (String) null);
        Robolectric.buildActivity(NewPlayActivity.class, noUrl).setup();
        assertTrue(ShadowToast.showedToast("error while playing video"));
    }

    @Test
    public void downloadButtonAsksPermissionThenEnqueuesOrOffersTheFileOnDisk() throws Exception {
        // Permission has not been granted yet, so the first click has to show the permission
        // dialog instead of starting a download.
        activity.findViewById(R.id.l_download).performClick();
        assertAsksStoragePermission(activity);

        grantStorage();
        activity.findViewById(R.id.l_download).performClick();
        assertEquals("Download is in progress", ShadowToast.getTextOfLatestToast());
        // The download's file name comes from the video's title and a number. The slash in the
        // title becomes an underscore, which gives Together_Always_3.mp4 in the WA_Status_Videos
        // folder.
        assertTrue(lastDownload().endsWith("/WA_Status_Videos/Together_Always_3.mp4"));

        // Creating the file here stands for the download having finished. The next click should
        // then find the file and offer to share it instead of downloading it again.
        File file = videoFile("Together_Always_3");
        activity.findViewById(R.id.l_download).performClick();
        AlertDialog already = dialog();
        assertTrue(shadowOf(already).getMessage().toString().startsWith("File alredy downloaded"));
        press(already, DialogInterface.BUTTON_POSITIVE);
        assertShares(activity, file);
    }

    /**
     * Share takes three paths. With no file on disk it offers a download, with the file present it
     * sends the file, and it shows a toast when no app can take the share.
     */
    @Test
    public void shareButtonSendsTheFileOrOffersTheDownload() throws Exception {
        grantStorage();
        activity.findViewById(R.id.l_share).performClick();
        AlertDialog offer = dialog();
        assertEquals("Not Now", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(offer, DialogInterface.BUTTON_POSITIVE);
        assertTrue(lastDownload().endsWith("/WA_Status_Videos/Together_Always_3.mp4"));

        File file = videoFile("Together_Always_3");
        activity.findViewById(R.id.l_share).performClick();
        assertShares(activity, file);

        // With activity checking turned on, Robolectric resolves only activities it knows about.
        // The share Intent then finds no receiver and the screen has to show its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.l_share).performClick();
        assertEquals("Whatsapp have not been installed in your device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowMenuSharesALinkOrDownloadsAndSharesAFile() throws Exception {
        // The "First rain" row's menu hides Download, and its Share sends plain text that starts
        // with the video's watch link followed by a blank line, not a file.
        row(activity, "First rain").findViewById(R.id.img_more).performClick();
        PopupMenu link = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(link.getMenu().findItem(R.id.pop_download).isVisible());
        pick(link, R.id.pop_share);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://videoserver.example/watch/2\n\n"));

        grantStorage();
        // The "Miss you" row offers Download. Its file is named from the row's title plus "_4",
        // spaces kept, and once the file exists the same popup's Share sends it.
        row(activity, "Miss you").findViewById(R.id.img_more).performClick();
        PopupMenu file = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(file.getMenu().findItem(R.id.pop_download).isVisible());
        pick(file, R.id.pop_download);
        assertTrue(lastDownload().endsWith("/WA_Status_Videos/Miss you_4.mp4"));
        File onDisk = videoFile("Miss you_4");
        pick(file, R.id.pop_share);
        assertShares(activity, onDisk);
    }

    @Test
    public void completedDownloadOffersToShareIt() throws Exception {
        grantStorage();
        activity.findViewById(R.id.l_download).performClick();
        File file = videoFile("Together_Always_3");
        // The app is meant to react to the completion broadcast with a dialog, so creating the
        // file before this call lets the dialog's negative button share it.
        completeDownload();
        AlertDialog done = dialog();
        assertEquals("Download Successfully Completed", shadowOf(done).getTitle());
        press(done, DialogInterface.BUTTON_NEGATIVE);
        assertShares(activity, file);
    }

    @Test
    public void rotationHidesThePanelInLandscapeOnly() {
        // Landscape should hide the panel below the player and tell the player orientation 2,
        // which is Configuration.ORIENTATION_LANDSCAPE. Returning to portrait should show the
        // panel again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout).getVisibility());
        assertTrue(playerLog().endsWith("orientation 2\n"));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout).getVisibility());
    }
}
