/*
 * Holds the helpers that the tests and the launcher share. It starts the local VideoServer and
 * sends the app's HTTPS traffic to it. It builds the Intents that open NewPlayActivity. It steps
 * the main looper until a condition holds. It reads rows, texts and player calls from the screens,
 * and plays the system's part in storage permission, downloads and dialogs. The server is a static
 * field, so every test in the same JVM uses one server until stopVideoServer drops it. Helpers
 * that read dialogs or broadcasts idle the main looper first, so anything the app has posted is
 * shown before it is checked.
 */
package com.zenmerix.whatsappvideostatus;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmerix.utils.ServerUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import videoserver.VideoServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// What the tests and the launcher share: the video server, a video's extras, and the system's parts.
final class Screens {

    /**
     * Shared by every test in the JVM. It is null before the first videoServer() call and after
     * stopVideoServer().
     */
    private static VideoServer server;

    // starts the video server stand-in once and points the app at it by the JVM's proxy setting
    static VideoServer videoServer() throws IOException {
        if (server == null) {
            server = new VideoServer(new File("stubs/videoserver"));
            // The app's base URL is https, so these JVM proxy properties send its connections to
            // the local server. They are set only when a server is started, and a later server
            // updates the port.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    // takes the video server stand-in away; the next videoServer() starts another
    static void stopVideoServer() throws IOException {
        // Call this only after videoServer(). Clearing the field makes the next videoServer() call
        // start a fresh server on a new port.
        server.stop();
        server = null;
    }

    // the extras a list screen puts on the Intent that opens NewPlayActivity for a video
    static Intent extrasOf(Map<String, String> video) {
        // The six extras under their own "Video..." names correspond to the video map's keys. A
        // key missing from the map puts a null extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("VideoId", video.get("video_id"))
                .putExtra("VideoLink", video.get("video_url"))
                .putExtra("VideoTitle", video.get("title"))
                .putExtra("VideoCat", video.get("cat_name"))
                .putExtra("VideoView", video.get("total_views"))
                .putExtra("VideoCatID", video.get("cat_id"));
        // These eight are copied under their server key names, which together with the six above
        // makes fourteen extras.
        for (String key : new String[]{"video_type", "time", "thumb_img", "video_like", "mime_type", "date",
                "main_cat_id", "main_cat_name"}) {
            intent.putExtra(key, video.get(key));
        }
        return intent;
    }

    // what a push notification leaves for NewPlayActivity
    static Intent fromNotification(Map<String, String> video) throws IllegalAccessException {
        // Sets each public static field of ServerUtils from the map entry with the same name.
        // Fields with no entry become null, so values left over from an earlier notification do
        // not carry into this one.
        for (Field field : ServerUtils.class.getFields()) {
            field.set(null, video.get(field.getName()));
        }
        return new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("is_from_notification", true);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Throws after 20 seconds. Each round first checks the condition, then runs main-looper
        // tasks due within 20 ms of virtual time, and then sleeps 10 ms of real time so network
        // threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    // the rows of NewPlayActivity's related list, once it has laid them out
    static List<View> rows(NewPlayActivity activity) {
        // A RecyclerView has children only for the rows it has laid out, so rows beyond the screen
        // are missing here.
        ViewGroup list = activity.findViewById(R.id.Recycle_video_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    // the titles of the video rows, the spinner row that a page in flight shows left out
    static String titles(NewPlayActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (View row : rows(activity)) {
            // The loading spinner row has no txt_title view, which is how it is skipped.
            if (row.findViewById(R.id.txt_title) != null) {
                titles.append(text(row, R.id.txt_title)).append('\n');
            }
        }
        return titles.toString();
    }

    static View row(NewPlayActivity activity, String title) throws InterruptedException {
        // Waits until the title is among the laid-out rows and then returns the first row with
        // exactly that title. A title that never appears fails inside waitFor with a timeout.
        waitFor(() -> titles(activity).contains(title + "\n"));
        for (View row : rows(activity)) {
            if (title.equals(text(row, R.id.txt_title))) {
                return row;
            }
        }
        throw new AssertionError(title);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String playerLog() {
        StringBuilder log = new StringBuilder();
        // The player writes each call it receives under this tag, one line per call, in the order
        // the calls were made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GiraffePlayer")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    // the storage permission dialog that the Download action shows first, whose Okay asks for it
    static void assertAsksStoragePermission(Activity activity) {
        // The dialog's negative button is the one that goes on to the system permission request,
        // which has to ask for write access to external storage only.
        AlertDialog ask = dialog();
        assertEquals("Please wait...", shadowOf(ask).getTitle());
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    static void assertShares(Activity activity, File file) {
        // Takes the next Intent the screen started, which has to be a send of the file as
        // video/mp4 to the com.whatsapp package.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File videoFile(String name) throws IOException {
        // The path is WA_Status_Videos/<name>.mp4 on external storage, the same folder the
        // downloads use. An empty file is enough for the screens to find it.
        File file = new File(Environment.getExternalStorageDirectory(), "WA_Status_Videos/" + name + ".mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    static AlertDialog dialog() {
        // Runs pending main-thread work first so a dialog posted by a click or broadcast is
        // already shown before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    // where the request last enqueued goes
    static String lastDownload() {
        // The request is looked up by its id, and its destination path is returned.
        return shadowOf(shadowOf(downloads()).getRequest(lastDownloadId())).getDestination().getPath();
    }

    static long lastDownloadId() {
        // Download ids come from the query's rows, and the last row's id is returned. With no
        // downloads the result is -1.
        Cursor cursor = downloads().query(new DownloadManager.Query());
        long id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        return id;
    }

    // plays the system's part when a download ends well
    static void completeDownload() {
        long id = lastDownloadId();
        // The status is set to successful before the broadcast, so when the app queries the
        // download by the broadcast's id it sees that it succeeded. The idle then delivers the
        // broadcast and shows any resulting dialog.
        shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
