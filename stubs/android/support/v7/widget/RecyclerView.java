// Stand-in for the Android support library's RecyclerView, which no reachable registry serves:
// a vertical list that, when it lays itself out after its adapter changed, creates and binds
// a holder for each item and spaces the rows by its decorations; a removed item's row goes alone.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private boolean changed;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The manager is ignored in this stub, which always stacks rows vertically; the library's
     * RecyclerView lays rows out through the given manager.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        dataChanged();
    }

    void dataChanged() {
        changed = true;
        requestLayout();
    }

    void itemRemoved(int position) {
        if (!changed) {
            removeViewAt(position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changed) {
            changed = false;
            removeAllViewsInLayout();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // Every item gets a fresh holder and none is recycled, unlike the library's
                // RecyclerView, which binds only rows near the screen and reuses holders.
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                for (ItemDecoration decor : decorations) {
                    decor.getItemOffsets(offsets, holder.itemView, this, new State());
                }
                LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
                addViewInLayout(holder.itemView, -1, params, true);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataChanged();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.itemRemoved(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class LayoutManager {
    }

    public static class State {
    }
}
