// Stand-in for the phone maker's RecyclerView fork flyme.support.v7.widget.MzRecyclerView (not served anywhere):
// AndroidX's RecyclerView does the work; item clicks, over-scroll switches and the checked-item state are kept here.
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MzRecyclerView extends RecyclerView {
    private boolean topOverScrollEnable = true;
    private boolean bottomOverScrollEnable = true;
    private boolean immersiveListEnable;
    private boolean inMultiChoice;
    private final SparseBooleanArray checked = new SparseBooleanArray();
    private OnItemClickListener onItemClickListener;

    public MzRecyclerView(Context context) {
        this(context, null);
    }

    public MzRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (onItemClickListener != null) {
                    listenForItemClick(view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /** Called with the list, the item view, its adapter position and its item id. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    /** An adapter of a list that draws its items as immersive cards: each position says its item type. */
    public interface MzRvAdapterBaseInterface {
        int immersiveItemType(int position);

        boolean isEnabled(int position);

        boolean isSelectable(int position);
    }

    /** The library's adapter: each item gets the card background of its immersive item type when bound. */
    public abstract static class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH>
            implements MzRvAdapterBaseInterface {
        private RecyclerView attached;

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            attached = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            attached = null;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            if (attached instanceof MzRecyclerView) {
                ((MzRecyclerView) attached).setImmersiveItemBackground(holder.itemView, immersiveItemType(position));
            }
        }

        /** -1: no card background. */
        @Override
        public int immersiveItemType(int position) {
            return -1;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public boolean isSelectable(int position) {
            return true;
        }
    }

    /** Item views report clicks to the listener once one is set (an adapter that sets its own click listeners sets none). */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            listenForItemClick(getChildAt(i));
        }
    }

    private void listenForItemClick(View view) {
        view.setOnClickListener(v -> {
            int position = getChildAdapterPosition(v);
            if (onItemClickListener != null && position != NO_POSITION) {
                onItemClickListener.onItemClick(MzRecyclerView.this, v, position, getAdapter().getItemId(position));
            }
        });
    }

    public void setTopOverScrollEnable(boolean enable) {
        topOverScrollEnable = enable;
        updateOverScrollMode();
    }

    public boolean getTopOverScrollEnable() {
        return topOverScrollEnable;
    }

    public void setBottomOverScrollEnable(boolean enable) {
        bottomOverScrollEnable = enable;
        updateOverScrollMode();
    }

    public boolean getBottomOverScrollEnable() {
        return bottomOverScrollEnable;
    }

    public void setOverScrollEnable(boolean enable) {
        topOverScrollEnable = enable;
        bottomOverScrollEnable = enable;
        updateOverScrollMode();
    }

    private void updateOverScrollMode() {
        setOverScrollMode(topOverScrollEnable || bottomOverScrollEnable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /** Turns on the card look of the list's items (see setImmersiveItemBackground). */
    public void setImmersiveListEnable() {
        immersiveListEnable = true;
    }

    /** Item types: 0 top of a card group, 1 middle, 2 bottom, 3 a card of its own; any other type (a heading) keeps the item's background. */
    public void setImmersiveItemBackground(View itemView, int itemType) {
        if (!immersiveListEnable || itemType < 0 || itemType > 3) {
            return;
        }
        String[] names = {"bg_component_top", "bg_component_center", "bg_component_bottom", "bg_component_radius_all"};
        int id = getResources().getIdentifier(names[itemType], "drawable", getContext().getPackageName());
        if (id != 0) {
            itemView.setBackgroundResource(id);
        }
    }

    public void startMultiChoice() {
        inMultiChoice = true;
    }

    public void finishMultiChoice() {
        inMultiChoice = false;
        checked.clear();
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public boolean isInMutiChoiceState() {
        return inMultiChoice;
    }

    public void setItemChecked(int position, boolean value) {
        checked.put(position, value);
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }

    public boolean isItemChecked(int position) {
        return checked.get(position);
    }
}
