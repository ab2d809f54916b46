// Stand-in for GiraffePlayer's player screen, a video renderer that is not rebuilt here:
// there is nothing to configure.
package tcking.github.com.giraffeplayer;

import android.app.Activity;

public class GiraffePlayerActivity {

    public static void configPlayer(Activity activity) {
    }
}
