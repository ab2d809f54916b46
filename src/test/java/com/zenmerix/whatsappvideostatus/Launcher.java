/*
 * Opens both player screens the way the app's list screens would, against the local VideoServer,
 * and prints what each one shows. NewPlayActivity is opened from a video's extras. Once its
 * related list has stopped loading, the title, the info line, the player calls and every related
 * row are printed. PlayActivity is then opened on a two-video list at position 1, and its action
 * bar title and player calls are printed. The log is cleared before each screen, so each printout
 * holds only that screen's player calls.
 */
package com.zenmerix.whatsappvideostatus;

import android.content.Intent;
import android.view.View;

import com.zenmerix.model.VidModel;
import com.zenmerix.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import videoserver.VideoServer;

import static com.zenmerix.whatsappvideostatus.Screens.*;

// Starts both screens as the app's list screens would, on the video server stand-in, and prints what
// each shows. Not part of the test run: `mvn -q test -Dtest=Launcher` (see README).
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        VideoServer server = videoServer();
        System.out.println("Video server stand-in on 127.0.0.1:" + server.port() + " (https proxy)");

        Map<String, String> video = server.video("1");
        // Without this clear, the player log printed below would also contain calls from earlier
        // screens.
        ShadowLog.clear();
        NewPlayActivity newPlay = Robolectric.buildActivity(NewPlayActivity.class, extrasOf(video)).setup().get();
        // The toast appears only once the server has no further page, so by then the rows below
        // are the complete related list and not a partial one.
        waitFor(() -> ShadowToast.showedToast("No More Data Available"));
        System.out.println("\nNewPlayActivity, opened for video " + video.get("video_id") + ":");
        System.out.println("  title: " + text(newPlay.getWindow().getDecorView(), R.id.txt_title));
        System.out.println("  info:  " + text(newPlay.getWindow().getDecorView(), R.id.txt_info));
        System.out.print("  player was told:\n    " + playerLog().trim().replace("\n", "\n    "));
        System.out.println("\n  related videos:");
        for (View row : rows(newPlay)) {
            System.out.println("    " + text(row, R.id.txt_title) + " | " + text(row, R.id.txt_time) + " | "
                    + text(row, R.id.txt_info));
        }

        // PlayActivity reads its videos from this shared list rather than from its Intent, so the
        // list has to be filled before the screen is built.
        Constant.tourModels = Arrays.asList(new VidModel(server.video("4").get("title"), server.video("4").get("video_url")),
                new VidModel(server.video("6").get("title"), server.video("6").get("video_url")));
        ShadowLog.clear();
        // With two videos, pos 1 selects the second one, video 6.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("pos", 1)).setup().get();
        System.out.println("\nPlayActivity, opened at pos 1 of " + Constant.tourModels.size() + " videos:");
        System.out.println("  action bar: " + play.getActionBar().getTitle());
        System.out.println("  player was told:\n    " + playerLog().trim().replace("\n", "\n    "));
    }
}
