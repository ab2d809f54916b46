// Stand-in for GiraffePlayer, a video renderer that is not rebuilt here: it shows nothing and
// logs what it is told under its own tag, keeps the full-screen state that onBackPressed answers,
// and reports an error when it is told to play no url.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public class GiraffePlayer {

    private static final String TAG = "GiraffePlayer";
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private OnErrorListener onErrorListener;
    private boolean fullScreen;

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public GiraffePlayer(Activity activity) {
    }

    /**
     * The callback is dropped in this stub, so it never runs, whereas the library's player calls
     * it when playback ends.
     */
    public GiraffePlayer onComplete(Runnable callback) {
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener onInfoListener) {
        return this;
    }

    public GiraffePlayer onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public GiraffePlayer setTitle(String title) {
        Log.d(TAG, "title " + title);
        return this;
    }

    public GiraffePlayer setShowNavIcon(boolean show) {
        return this;
    }

    /**
     * No video is opened in this stub; a url is only logged, while the library's player plays it.
     */
    public void play(String url) {
        if (url == null || url.isEmpty()) {
            if (onErrorListener != null) {
                onErrorListener.onError(MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        Log.d(TAG, "play " + url);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void forward(float percent) {
        Log.d(TAG, "forward " + percent);
    }

    public void toggleFullScreen() {
        fullScreen = !fullScreen;
        Log.d(TAG, "fullScreen " + fullScreen);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "orientation " + newConfig.orientation);
    }

    public boolean onBackPressed() {
        if (fullScreen) {
            toggleFullScreen();
            return true;
        }
        return false;
    }
}
