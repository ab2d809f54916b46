// Stand-in for the Android support library's LinearLayoutManager, which no reachable registry serves:
// the stand-in RecyclerView always lays its rows out vertically, as this manager would.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
