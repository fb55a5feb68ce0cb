package com.alnovia.sceneengine.assistant.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose items are reordered by dragging (see ItemTouchCallback). */
public interface ItemTouchHelperListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    /** The drag or swipe of this holder has ended. */
    void onClearView(RecyclerView.ViewHolder viewHolder);
}
