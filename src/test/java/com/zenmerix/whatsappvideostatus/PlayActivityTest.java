/*
 * Checks PlayActivity, which plays the videos in Constant.tourModels starting at the position in
 * its Intent. Each test starts on the second of two videos. The tests cover stepping between
 * videos and stopping at both ends, the player buttons and Back, Exit and Up, and the download and
 * share menu actions. The action bar title and the player log are how the tests see which video is
 * current. Storage permission is granted only when a test needs it, so the first download shows
 * the permission dialog.
 */
package com.zenmerix.whatsappvideostatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenmerix.model.VidModel;
import com.zenmerix.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.zenmerix.whatsappvideostatus.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * These two URLs only have to show up in the player log. Nothing fetches them.
     */
    private static final String FIRST = "http://videoserver.example/videos/1.mp4";
    private static final String SECOND = "http://videoserver.example/videos/3.mp4";

    private ActivityController<PlayActivity> controller;
    private PlayActivity activity;

    @Before
    public void openSecondVideo() {
        // The screen reads its list from Constant.tourModels, so the list is set before the screen
        // is built. With pos 1 the screen opens on SECOND.
        Constant.tourModels = Arrays.asList(new VidModel("love you forever", FIRST), new VidModel("together always", SECOND));
        controller = Robolectric.buildActivity(PlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("pos", 1)).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }


    @Test
    public void opensWithCapitalisedTitleAndPlaysItsUrl() {
        // The title shown has its first letter capitalised. "together always" becomes "Together
        // always".
        assertEquals("Together always", activity.getActionBar().getTitle());
        assertTrue(playerLog().contains("play " + SECOND));
    }

    @Test
    public void navigationPlaysAnotherVideoAndStopsAtTheEnds() {
        // The screen starts on the last video, so Next only shows a toast. Previous and Next step
        // one position at a time, First and Last jump to the ends, and Previous at position 0
        // shows its own toast.
        click(R.id.btn_next_img);
        assertEquals("already at last video", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_previous_img);
        assertEquals("Love you forever", activity.getActionBar().getTitle());
        assertTrue(playerLog().endsWith("play " + FIRST + "\n"));
        click(R.id.btn_previous_img);
        assertEquals("already at first video", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_move_last_img);
        assertEquals("Together always", activity.getActionBar().getTitle());
        click(R.id.btn_move_frist_img);
        assertEquals("Love you forever", activity.getActionBar().getTitle());
        click(R.id.btn_next_img);
        assertEquals("Together always", activity.getActionBar().getTitle());
        assertTrue(playerLog().endsWith("play " + SECOND + "\n"));
    }

    @Test
    public void playerButtonsReachThePlayer() {
        // The order of this array fixes the order of the log checked below. The backward and
        // forward buttons seek by -0.2 and 0.2, and Stop is followed by onResume in the log.
        int[] buttons = {R.id.btn_pause_img, R.id.btn_play_img, R.id.btn_stop_img, R.id.btn_resume_img,
                R.id.btn_backword_img, R.id.btn_forword_img, R.id.btn_full_screen_img};
        for (int button : buttons) {
            click(button);
        }
        assertTrue(playerLog().endsWith("pause\nplay " + SECOND + "\nstop\nonResume\nforward -0.2\nforward 0.2\nfullScreen true\n"));
        // The first Back only leaves full screen, which logs "fullScreen false" and keeps the
        // screen open. The second Back finishes the screen.
        activity.onBackPressed();
        assertTrue(playerLog().endsWith("fullScreen false\n"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAndUpFinish() {
        click(R.id.btn_exit_img);
        assertTrue(activity.isFinishing());
        // Resets the finishing flag so the Up assertion below is tested separately from Exit.
        shadowOf(activity).resetIsFinishing();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadAsksPermissionThenEnqueuesOrOffersTheFileOnDisk() throws Exception {
        // action_settings is the menu item that downloads. Without permission it asks for storage
        // first, and request count 1 below shows that the first attempt enqueued nothing.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertAsksStoragePermission(activity);

        grantStorage();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("Download is in progress", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        // Here the file name is the list's title unchanged, "together always.mp4", with no number
        // added.
        assertTrue(lastDownload().endsWith("/WA_Status_Videos/together always.mp4"));

        File file = videoFile("together always");
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        AlertDialog already = dialog();
        assertTrue(shadowOf(already).getMessage().toString().startsWith("File alredy downloaded"));
        press(already, DialogInterface.BUTTON_POSITIVE);
        assertShares(activity, file);
    }

    @Test
    public void shareSendsTheFileOrOffersTheDownload() throws Exception {
        grantStorage();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        AlertDialog offer = dialog();
        assertEquals("Not Now", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(offer, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Download is in progress", ShadowToast.getTextOfLatestToast());

        File file = videoFile("together always");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertShares(activity, file);

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("Whatsapp have not been installed in your device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedDownloadOffersToShareIt() throws Exception {
        grantStorage();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        File file = videoFile("together always");
        // The screen is paused and resumed before the download ends. A single dialog is then
        // expected, which catches a completion that gets handled more than once.
        controller.pause().resume();
        completeDownload();
        AlertDialog done = dialog();
        assertEquals("Download Successfully Completed", shadowOf(done).getTitle());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        press(done, DialogInterface.BUTTON_NEGATIVE);
        assertShares(activity, file);
    }
}
