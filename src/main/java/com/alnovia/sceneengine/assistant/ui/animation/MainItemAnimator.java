/*
 * Animates RecyclerView item additions, removals, moves and changes. The animate* callbacks only
 * record each request in a pending list and set the view's starting scale, offset or alpha.
 * runPendingAnimations then starts removals at once, moves and changes on the next animation frame
 * when removals exist, and additions on the next frame when anything else was started. Added items
 * grow from mScale and slide down from the bottom of the item above them, while removed items
 * fade, shrink and slide. Pending lists, queued batches and running-holder lists together make up
 * isRunning, and each finished animation calls dispatchFinishedWhenDone to report the end of the
 * whole set.
 */
package com.alnovia.sceneengine.assistant.ui.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alnovia.sceneengine.common.log.LogKt;

import java.util.ArrayList;
import java.util.List;

/**
 * As a SimpleItemAnimator, it receives RecyclerView's layout changes as the animateAdd,
 * animateRemove, animateMove and animateChange calls below. A true return from any of them asks
 * RecyclerView to call runPendingAnimations afterwards.
 */
public class MainItemAnimator extends SimpleItemAnimator {
    private static final boolean DEBUG = false;
    private static final String TAG = "MainItemAnimator";
    /**
     * Duration in milliseconds for add and remove animations; moves use ITEM_MOVE_DURATION and
     * changes use getChangeDuration() instead.
     */
    private static final int DEFAULT_DURATION = 200;

    private static final int ITEM_MOVE_DELAY = 50;
    /**
     * Move animations run for 480 ms, more than twice the add and remove duration.
     */
    private static final int ITEM_MOVE_DURATION = 480;

    /**
     * Key under which each view stores its current VpaListenerAdapter through View.setTag(int,
     * Object); setListenerTag reads it back to end a still-attached animation before attaching a
     * new one.
     */
    private static final int LISTENER_TAG_ID = 0x8E000000;

    /**
     * Add and remove share the same cubic curve, while moves use their own.
     */
    private static final Interpolator sItemAddedInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    private static final Interpolator sItemRemovedInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    private static final Interpolator sItemMoveInterpolator = new PathInterpolator(0.5f, 0.6f, 0.05f, 1f);

    /**
     * Scale an added item starts from and a removed item shrinks to; 0.94 is 94 percent of full
     * size.
     */
    private static float DEFAULT_SCALE = 0.94f;

    /**
     * Filled lazily by resetAnimation from a new ValueAnimator and, being static, shared by every
     * instance.
     */
    private static TimeInterpolator sDefaultInterpolator;

    /**
     * Requests recorded by the animate* callbacks and not yet started; runPendingAnimations
     * empties them in one call.
     */
    private ArrayList<RemoveInfo> mPendingRemovals = new ArrayList();
    private ArrayList<AddInfo> mPendingAdditions = new ArrayList();
    private ArrayList<MoveInfo> mPendingMoves = new ArrayList();
    private ArrayList<ChangeInfo> mPendingChanges = new ArrayList();

    /**
     * Batches already taken out of the pending lists whose Runnable may still be waiting for the
     * next animation frame. Each batch removes itself when its Runnable runs, and isRunning counts
     * them so the animator is not reported idle in between.
     */
    private ArrayList<ArrayList<AddInfo>> mAdditionsList = new ArrayList();
    private ArrayList<ArrayList<MoveInfo>> mMovesList = new ArrayList();
    private ArrayList<ArrayList<ChangeInfo>> mChangesList = new ArrayList();

    /**
     * Holders whose view animation has started and not yet ended; each listener's onAnimationEnd
     * removes its own holder.
     */
    private ArrayList<RecyclerView.ViewHolder> mAddAnimations = new ArrayList();
    private ArrayList<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList();
    private ArrayList<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList();
    private ArrayList<RecyclerView.ViewHolder> mChangeAnimations = new ArrayList();

    /**
     * Used only to look up neighbouring holders by layout position and to read the top padding
     * when computing slide distances.
     */
    private final RecyclerView mRecyclerView;
    /**
     * Receives add-start, move-start and change-finished notifications; it is called without a
     * null check, so it must not be null.
     */
    private final OnAnimateListener mAnimateListener;

    private int mDuration = DEFAULT_DURATION;
    private float mScale = DEFAULT_SCALE;

    public MainItemAnimator(RecyclerView recyclerView, OnAnimateListener listener) {
        mRecyclerView = recyclerView;
        mAnimateListener = listener;
    }

    /**
     * Puts the view's property animator back on the platform default interpolator, so a curve left
     * by an earlier add, move or remove is not carried into the next one. endAnimation then
     * cancels the view's running animation and drops the holder from every queue.
     */
    @SuppressLint("Recycle")
    private void resetAnimation(RecyclerView.ViewHolder viewHolder) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        viewHolder.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(viewHolder);
    }


    // sort it by layout position
    private void sortItemList(ArrayList<AddInfo> addItems) {
        // Bubble sort, ascending and in place; it swaps only on a strictly greater position, so
        // equal positions keep their order. Example: positions 5, 2, 3 become 2, 3, 5.
        for (int i = 0; i < addItems.size() - 1; i++) {
            for (int j = 1; j < addItems.size() - i; j++) {
                if (addItems.get(j - 1).layoutPosition - addItems.get(j).layoutPosition > 0) {
                    AddInfo tmp = addItems.get(j - 1);
                    addItems.set(j - 1, addItems.get(j));
                    addItems.set(j, tmp);
                }
            }
        }
    }

    /**
     * Computes each added item's starting slide. It sorts the items, then stores in deltaY how far
     * each item's top lies below an anchor, the bottom of the item just above its run of
     * consecutive additions. It sets translationY to minus that distance, so the item starts at
     * the anchor and animateAddImpl slides it down to zero.
     */
    private void setAddInfoDeltaY(ArrayList<AddInfo> items) {
        sortItemList(items);
        int layoutDiff = 0;
        int previousLayoutPosition = 0;
        int layoutPosition = 0;
        int maxChildDy = 0;
        int childDy = 0;
        for (int i = 0; i < items.size(); i++) {
            // The first item always gets deltaY 0 and no translation. It only fixes the anchor
            // childDy: the bottom of the holder at the previous layout position, or 0 at position
            // 0 or when that holder is not laid out.
            if (i == 0) {
                layoutPosition = items.get(0).layoutPosition;
                if (items.get(0).layoutPosition == 0) {
                    childDy = 0;
                } else {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(layoutPosition - 1);
                    if (holder != null && holder.itemView != null) {
                        childDy = holder.itemView.getBottom();
                    } else {
                        childDy = 0;
                    }
                }
                maxChildDy = 0;
                items.get(0).deltaY = maxChildDy;
            } else {
                layoutPosition = items.get(i).layoutPosition;
                // previousLayoutPosition is the previous item's layout position, so layoutDiff is a
                // gap in positions, not pixels.
                layoutDiff = layoutPosition - previousLayoutPosition;
                // Consecutive positions keep the anchor of their run, so every item in a run
                // starts at the same y. Example: anchor bottom 300 and item tops 300 and 420 give
                // deltaY 0 and 120, so the second item starts at translationY -120, level with the
                // first.
                if (layoutDiff == 1) {
                    int topPreVh = items.get(i).holder.itemView.getTop();
                    int topVh = childDy;
                    maxChildDy = topPreVh - topVh;
                    items.get(i).deltaY = maxChildDy;
                } else {
                    RecyclerView.ViewHolder preVh = mRecyclerView.findViewHolderForLayoutPosition(layoutPosition - 1);
                    childDy = getOriginalBottomY(preVh);
                    maxChildDy = items.get(i).holder.itemView.getTop() - childDy;
                    items.get(i).deltaY = maxChildDy;
                }
            }
            // A zero distance leaves the view's current translation untouched.
            if (maxChildDy != 0) {
                ViewCompat.setTranslationY(items.get(i).holder.itemView, -maxChildDy);
            }
            // The next item's gap test compares against this item, so a run is a sequence of
            // positions that differ by exactly 1.
            previousLayoutPosition = layoutPosition;
        }
    }

    /**
     * Returns 0 for a null holder, so an anchor that is not laid out makes the slide distance
     * equal to the item's full top.
     */
    private int getOriginalBottomY(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return 0;
        } else {
            int bottomY = checkTheAnchorViewIsMoveView(holder.getLayoutPosition());
            if (bottomY == -1) {
                return holder.itemView.getBottom();
            } else {
                return bottomY;
            }
        }
    }

    // when a pending move has the given layout position, returns its original bottom, otherwise -1
    private int checkTheAnchorViewIsMoveView(int targetLayoutPosition) {
        // The first matching pending move wins. Its fromBottom is fromY plus the view height,
        // which is the bottom before the move.
        for (int i = 0; i < mPendingMoves.size(); i++) {
            if (mPendingMoves.get(i).layoutPosition == targetLayoutPosition) {
                return mPendingMoves.get(i).fromBottom;
            }
        }
        return -1;
    }

    /**
     * Scales the view down to mScale and queues it with its current layout position. The slide
     * offset depends on the whole sorted set of additions and on pending moves, so it is computed
     * later in runPendingAnimations.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        LogKt.logD(TAG, "animateAdd");
        // Ends anything still running on this holder first, so the scale set next is not
        // overwritten by an animation in flight.
        resetAnimation(holder);
        ViewCompat.setScaleY(holder.itemView, mScale);
        ViewCompat.setScaleX(holder.itemView, mScale);
        mPendingAdditions.add(new AddInfo(holder, holder.getLayoutPosition()));
        return true;
    }

    /**
     * Computes how far the removed view slides while it fades and shrinks. No view property
     * changes until animateRemoveImpl runs.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        LogKt.logD(TAG, "animateRemove");
        resetAnimation(holder);
        View view = holder.itemView;
        int deltaY = 0;
        int layoutPosition = holder.getLayoutPosition();
        // A holder without a layout position slides up to the list's top padding. Example:
        // paddingTop 16 and top 200 give deltaY -184.
        if (layoutPosition == RecyclerView.NO_POSITION) {
            deltaY = mRecyclerView.getPaddingTop() - view.getTop();
        } else {
            // Otherwise the view's top travels to the bottom of the holder found at its layout
            // position; a bottom of 620 and a top of 500 give deltaY 120. When no holder is found,
            // deltaY stays 0 and the view fades and shrinks in place.
            RecyclerView.ViewHolder preVh = mRecyclerView.findViewHolderForLayoutPosition(layoutPosition);
            if (preVh != null && preVh.itemView != null) {
                deltaY = preVh.itemView.getBottom() - view.getTop();
            }
        }
        mPendingRemovals.add(new RemoveInfo(holder, deltaY));
        return true;
    }

    /**
     * Puts the view back at its visual start with a negative translation and queues the move.
     * Example: fromY 100, toY 300, no prior translation and height 80 give translationY -200 and
     * fromBottom 180.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        LogKt.logD(TAG, "animateMove");
        View view = holder.itemView;
        // These reads must come before resetAnimation, because endAnimation passes 0 to
        // ViewCompat.setTranslationY and setTranslationX for any pending move of this holder.
        fromX = (int) (fromX + ViewCompat.getTranslationX(view));
        fromY = (int) (fromY + ViewCompat.getTranslationY(holder.itemView));
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to animate: the finish is dispatched right away, so every animateMove call still
        // ends with a dispatch, and false tells RecyclerView not to wait for runPendingAnimations.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            ViewCompat.setTranslationX(view, (float) (-deltaX));
        }

        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, (float) (-deltaY));
        }

        // layoutPosition and fromBottom let setAddInfoDeltaY use this item's pre-move bottom as
        // the anchor for an added item below it.
        mPendingMoves.add(new MoveInfo(holder, holder.getLayoutPosition(), fromX, fromY, toX, toY, fromY + holder.itemView.getHeight()));
        return true;
    }

    /**
     * One queued addition. layoutPosition is captured in animateAdd, and deltaY is filled in later
     * by setAddInfoDeltaY.
     */
    public static class AddInfo {
        public RecyclerView.ViewHolder holder;
        public int deltaY;
        public int layoutPosition;

        private AddInfo(RecyclerView.ViewHolder holder, int layoutPosition) {
            this.holder = holder;
            this.layoutPosition = layoutPosition;
        }
    }

    /**
     * deltaY is the slide distance from animateRemove, used as the target translationY.
     */
    public static class RemoveInfo {
        public RecyclerView.ViewHolder holder;
        public int deltaY;

        private RemoveInfo(RecyclerView.ViewHolder holder, int deltaY) {
            this.holder = holder;
            this.deltaY = deltaY;
        }
    }

    /**
     * From and to coordinates already include any translation the view had when animateMove ran.
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int layoutPosition;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;
        public int fromBottom;

        private MoveInfo(RecyclerView.ViewHolder holder, int layoutPosition, int fromX, int fromY, int toX, int toY, int bottom) {
            this.holder = holder;
            this.layoutPosition = layoutPosition;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
            this.fromBottom = bottom;
        }
    }

    /**
     * endChangeAnimationIfNecessary sets either holder to null once that side is finished, and
     * endChangeAnimation drops the entry when both are null.
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        private ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        private ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        @Override
        public String toString() {
            return "ChangeInfo{" +
                    "oldHolder=" + oldHolder +
                    ", newHolder=" + newHolder +
                    ", fromX=" + fromX +
                    ", fromY=" + fromY +
                    ", toX=" + toX +
                    ", toY=" + toY +
                    '}';
        }
    }

    /**
     * Because canReuseUpdatedViewHolder returns true, RecyclerView passes the same holder twice
     * for updates it reuses. That case is reported finished at once and returns false, so those
     * updates run no crossfade.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                 RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        LogKt.logD(TAG, "animateChange");
        if (oldHolder == newHolder) {
            dispatchChangeFinished(oldHolder, true);
            return false;
        }
        // Translation and alpha are read before resetAnimation because endAnimation may reset
        // them; they are written back to the old view below.
        final float prevTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
        final float prevTranslationY = ViewCompat.getTranslationY(oldHolder.itemView);
        final float prevAlpha = ViewCompat.getAlpha(oldHolder.itemView);
        resetAnimation(oldHolder);
        // The new view starts offset by the old view's full remaining distance. Example: fromY
        // 100, toY 160 and a prior translationY 10 give deltaY 50, so the new view starts at
        // translationY -50 with alpha 0.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        // recover prev translation state after ending animation
        ViewCompat.setTranslationX(oldHolder.itemView, prevTranslationX);
        ViewCompat.setTranslationY(oldHolder.itemView, prevTranslationY);
        ViewCompat.setAlpha(oldHolder.itemView, prevAlpha);
        // newHolder may be null, and animateChangeImpl then animates only the old view.
        if (newHolder != null) {
            // carry over translation values
            resetAnimation(newHolder);
            ViewCompat.setTranslationX(newHolder.itemView, -deltaX);
            ViewCompat.setTranslationY(newHolder.itemView, -deltaY);
            ViewCompat.setAlpha(newHolder.itemView, 0f);
        }
        mPendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Returning true for every update lets RecyclerView rebind the existing holder instead of
     * creating a second one for the change.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(
            RecyclerView.ViewHolder viewHolder,
            List<Object> payloads
    ) {
        return true;
    }

    /**
     * Starts queued work in a fixed order: removals now, then moves and changes, then additions. A
     * later group is deferred to the next animation frame only when an earlier group exists in
     * this pass.
     */
    @Override
    public void runPendingAnimations() {
        LogKt.logD(TAG, "runPendingAnimations");
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean movesPending = !mPendingMoves.isEmpty();
        boolean changesPending = !mPendingChanges.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }

        // Offsets for additions are computed first, while mPendingMoves still holds this pass's
        // moves as anchors; the move block below clears that list.
        setAddInfoDeltaY(mPendingAdditions);
        for (RemoveInfo info : this.mPendingRemovals) {
            animateRemoveImpl(info);
        }
        this.mPendingRemovals.clear();

        if (movesPending) {
            // The batch is a copy, so requests arriving before the Runnable runs go into the
            // emptied pending list instead. Registering it in mMovesList keeps isRunning true in
            // the meantime.
            final ArrayList<MoveInfo> moves = new ArrayList();
            moves.addAll(this.mPendingMoves);
            this.mMovesList.add(moves);
            this.mPendingMoves.clear();
            Runnable mover = new Runnable() {
                public void run() {
                    for (MoveInfo moveInfo : moves) {
                        MainItemAnimator.this.animateMoveImpl(moveInfo);
                    }
                    moves.clear();
                    MainItemAnimator.this.mMovesList.remove(moves);
                }
            };
            if (removalsPending) {
                // A delay of 0 ms runs the mover on the next animation frame, after the removals
                // have started. The first moving view serves only as the view to post on.
                ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, 0L);
            } else {
                mover.run();
            }
        }

        if (changesPending) {
            final ArrayList<ChangeInfo> changes = new ArrayList();
            changes.addAll(this.mPendingChanges);
            this.mChangesList.add(changes);
            this.mPendingChanges.clear();
            Runnable changer = new Runnable() {
                public void run() {
                    for (ChangeInfo change : changes) {
                        MainItemAnimator.this.animateChangeImpl(change);
                    }
                    changes.clear();
                    MainItemAnimator.this.mChangesList.remove(changes);
                }
            };
            if (removalsPending) {
                // Changes follow the same rule as moves: deferred a frame only when removals
                // started in this pass.
                ViewCompat.postOnAnimationDelayed(changes.get(0).oldHolder.itemView, changer, 0);
            } else {
                changer.run();
            }
        }

        if (additionsPending) {
            final ArrayList<AddInfo> additions = new ArrayList();
            additions.addAll(this.mPendingAdditions);
            this.mAdditionsList.add(additions);
            this.mPendingAdditions.clear();
            Runnable adder = new Runnable() {
                public void run() {
                    for (AddInfo addInfo : additions) {
                        MainItemAnimator.this.animateAddImpl(addInfo);
                    }
                    additions.clear();
                    MainItemAnimator.this.mAdditionsList.remove(additions);
                }
            };
            // Additions wait a frame whenever removals, moves or changes were started in this
            // pass.
            if (removalsPending || movesPending || changesPending) {
                ViewCompat.postOnAnimationDelayed(additions.get(0).holder.itemView, adder, 0);
            } else {
                adder.run();
            }
        }
    }

    /**
     * Animates the added view to full alpha and scale and zero translation over mDuration, undoing
     * animateAdd's scale and setAddInfoDeltaY's offset.
     */
    private void animateAddImpl(final AddInfo item) {
        LogKt.logD(TAG, "animateAddImpl");
        final View view = item.holder.itemView;
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        final VpaListenerAdapter listener = new VpaListenerAdapter() {
            public void onAnimationStart(View view) {
                LogKt.logD("DROP_TAG", "add item animation start: addPosition " + item.holder.getAbsoluteAdapterPosition() + " selected view in parent " + item.holder.itemView.getLeft() + " " + item.holder.itemView.getTop());
                // The listener gets the absolute adapter position and the view's layout left and
                // top, which do not include the translation still applied at start.
                mAnimateListener.onAddStarting(item.holder.getAbsoluteAdapterPosition(),
                        item.holder.itemView.getLeft(), item.holder.itemView.getTop());
                dispatchAddStarting(item.holder);
            }

            // A cancelled add leaves the view at full alpha and scale with no vertical offset, so
            // it is not left shrunken or shifted.
            public void onAnimationCancel(View view) {
                ViewCompat.setAlpha(view, 1.0f);
                ViewCompat.setScaleY(view, 1.0f);
                ViewCompat.setScaleX(view, 1.0f);
                ViewCompat.setTranslationY(view, 0.0f);
            }

            public void onAnimationEnd(View view) {
                // Detaching the listener and clearing the tag keep setListenerTag from replaying
                // this end callback later.
                animation.setListener(null);
                view.setTag(LISTENER_TAG_ID, null);
                dispatchAddFinished(item.holder);
                mAddAnimations.remove(item.holder);
                dispatchFinishedWhenDone();
            }
        };
        // An earlier add, move or remove still attached to this view is ended through its stored
        // listener, which also dispatches its finish, before this one is registered.
        setListenerTag(view, listener);
        mAddAnimations.add(item.holder);
        animation.alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .translationY(0.0f)
                .setDuration(mDuration)
                .setInterpolator(sItemAddedInterpolator)
                .setListener(listener).start();
    }

    /**
     * The old view slides by the change distance while fading out, and the new view slides from
     * its offset back to zero while fading in, both over getChangeDuration(). Neither is
     * registered through setListenerTag.
     */
    private void animateChangeImpl(final ChangeInfo changeInfo) {
        LogKt.logD(TAG, "animateChangeImpl");
        final RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
        final View oldView = oldHolder == null ? null : oldHolder.itemView;
        final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;
        if (oldView != null) {
            final ViewPropertyAnimatorCompat oldViewAnim = ViewCompat.animate(oldView).setDuration(getChangeDuration());
            mChangeAnimations.add(changeInfo.oldHolder);
            // The target is the absolute offset to minus from, measured from the view's layout
            // position, so the old view visually travels to where the change ends.
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0f).setListener(new VpaListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(changeInfo.oldHolder, true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    oldViewAnim.setListener(null);
                    // After the fade, the old view is put back to full alpha and zero translation
                    // so its holder can be reused in a neutral state.
                    ViewCompat.setAlpha(oldView, 1f);
                    ViewCompat.setTranslationX(oldView, 0f);
                    ViewCompat.setTranslationY(oldView, 0f);

                    dispatchChangeFinished(changeInfo.oldHolder, true);
                    mChangeAnimations.remove(changeInfo.oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }

        if (newView != null) {
            final ViewPropertyAnimatorCompat newViewAnimation = ViewCompat.animate(newView);
            // The new holder is tracked separately, so the set stays running until both sides have
            // ended.
            mChangeAnimations.add(changeInfo.newHolder);
            newViewAnimation.translationX(0)
                    .translationY(0)
                    .setDuration(getChangeDuration())
                    .alpha(1f)
                    .setListener(new VpaListenerAdapter() {
                        @Override
                        public void onAnimationStart(final View view) {
                            dispatchChangeStarting(changeInfo.newHolder, false);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            newViewAnimation.setListener(null);
                            ViewCompat.setAlpha(newView, 1f);
                            ViewCompat.setTranslationX(newView, 0f);
                            ViewCompat.setTranslationY(newView, 0f);
                            dispatchChangeFinished(changeInfo.newHolder, false);
                            mChangeAnimations.remove(changeInfo.newHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
    }

    /**
     * Animates the translation set by animateMove back to zero over ITEM_MOVE_DURATION, only on
     * the axes that moved.
     */
    private void animateMoveImpl(final MoveInfo moveInfo) {
        LogKt.logD(TAG, "animateMoveImpl");
        final View view = moveInfo.holder.itemView;
        final int deltaX = moveInfo.toX - moveInfo.fromX;
        final int deltaY = moveInfo.toY - moveInfo.fromY;
        // These zero targets are set on the view's animator and run when start() is called below.
        // An axis with no delta gets no target and keeps its value.
        if (deltaX != 0) {
            ViewCompat.animate(view).translationX(0);
        }
        if (deltaY != 0) {
            ViewCompat.animate(view).translationY(0);
        }
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        VpaListenerAdapter listener = new VpaListenerAdapter() {
            public void onAnimationStart(View view) {
                // The listener gets the destination coordinates, not the current ones, along with
                // the absolute adapter position.
                mAnimateListener.onMoveStarting(moveInfo.holder.getAbsoluteAdapterPosition(),
                        moveInfo.toX, moveInfo.toY);
                LogKt.logD("DROP_TAG", "item move, animation start: holder " + moveInfo.holder
                        + "from location: " + moveInfo.fromX + " " + moveInfo.fromY
                        + " target location " + moveInfo.toX + " " + moveInfo.toY);
                MainItemAnimator.this.dispatchMoveStarting(moveInfo.holder);
            }

            // Cancelling zeroes only the axes this move animated.
            public void onAnimationCancel(View view) {
                if (deltaX != 0) {
                    ViewCompat.setTranslationX(view, 0.0f);
                }
                if (deltaY != 0) {
                    ViewCompat.setTranslationY(view, 0.0f);
                }
            }

            public void onAnimationEnd(View view) {
                animation.setListener(null);
                view.setTag(LISTENER_TAG_ID, null);
                MainItemAnimator.this.dispatchMoveFinished(moveInfo.holder);
                mMoveAnimations.remove(moveInfo.holder);
                dispatchFinishedWhenDone();
            }
        };
        setListenerTag(view, listener);
        mMoveAnimations.add(moveInfo.holder);
        animation.setDuration(ITEM_MOVE_DURATION).setInterpolator(sItemMoveInterpolator).setListener(listener).start();
    }

    /**
     * Fades the view to 0, shrinks it to mScale and slides it by deltaY over mDuration.
     */
    private void animateRemoveImpl(final RemoveInfo removeInfo) {
        LogKt.logD(TAG, "animateRemoveImpl");
        final View view = removeInfo.holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        VpaListenerAdapter listener = new VpaListenerAdapter() {
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(removeInfo.holder);
            }

            public void onAnimationEnd(View view) {
                animation.setListener(null);
                view.setTag(LISTENER_TAG_ID, null);
                // The end callback restores alpha, scale and translation so the removed holder's
                // view can be reused for another item.
                ViewCompat.setAlpha(view, 1f);
                ViewCompat.setScaleY(view, 1.0f);
                ViewCompat.setScaleX(view, 1.0f);
                ViewCompat.setTranslationY(view, 0f);
                dispatchRemoveFinished(removeInfo.holder);
                mRemoveAnimations.remove(removeInfo.holder);
                dispatchFinishedWhenDone();
            }
        };
        setListenerTag(view, listener);
        mRemoveAnimations.add(removeInfo.holder);
        animation.setDuration(mDuration)
                .alpha(0.0f)
                .scaleY(mScale)
                .scaleX(mScale)
                .translationY(removeInfo.deltaY)
                .setInterpolator(sItemRemovedInterpolator)
                .setListener(listener)
                .start();
    }

    /**
     * Calls the old listener's cancel and end callbacks directly, which reset its view properties,
     * dispatch its finish and remove its holder from the running list. Only then is the new
     * listener stored.
     */
    private void setListenerTag(View view, VpaListenerAdapter listener) {
        // when the view still carries a previous animation listener,
        // cancel and end it first so the view state is restored
        if (view.getTag(LISTENER_TAG_ID) != null) {
            VpaListenerAdapter tag = (VpaListenerAdapter) view.getTag(LISTENER_TAG_ID);
            tag.onAnimationCancel(view);
            tag.onAnimationEnd(view);
        }
        view.setTag(LISTENER_TAG_ID, listener);
    }

    /**
     * Finishes one side of a change when item belongs to it. The new side is checked first and
     * reported with oldItem false, the old side with true, and the view gets full alpha and zero
     * translation. Returns false when item is on neither side.
     */
    private boolean endChangeAnimationIfNecessary(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }

        ViewCompat.setAlpha(item.itemView, 1.0f);
        ViewCompat.setTranslationX(item.itemView, 0.0f);
        ViewCompat.setTranslationY(item.itemView, 0.0f);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    private void endChangeAnimation(List<ChangeInfo> changes, RecyclerView.ViewHolder item) {
        LogKt.logD(TAG, "endChangeAnimation");
        // Walks from the end so removing an entry does not skip the next one; an entry leaves the
        // list only once both of its holders are finished.
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = changes.get(i);
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    changes.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Finishes whichever sides are still set, but leaves the entry in its list.
     */
    private void endChangeAnimationIfNecessary(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * Removes at most one entry, the last one for this holder, and reports whether it found one.
     */
    private boolean removeRemoveInfo(List<RemoveInfo> removals, RecyclerView.ViewHolder item) {
        for (int i = removals.size() - 1; i >= 0; --i) {
            if (removals.get(i).holder == item) {
                removals.remove(i);
                return true;
            }
        }
        return false;
    }

    private boolean removeAddInfo(List<AddInfo> additions, RecyclerView.ViewHolder item) {
        for (int i = additions.size() - 1; i >= 0; --i) {
            if (additions.get(i).holder == item) {
                additions.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        // True while anything is queued, batched and waiting for its frame, or animating;
        // dispatchFinishedWhenDone reports the end only when all three kinds are empty.
        return !this.mPendingAdditions.isEmpty() ||
                !this.mPendingChanges.isEmpty() ||
                !this.mPendingMoves.isEmpty() ||
                !this.mPendingRemovals.isEmpty() ||
                !this.mMoveAnimations.isEmpty() ||
                !this.mRemoveAnimations.isEmpty() ||
                !this.mAddAnimations.isEmpty() ||
                !this.mChangeAnimations.isEmpty() ||
                !this.mMovesList.isEmpty() ||
                !this.mAdditionsList.isEmpty() ||
                !this.mChangesList.isEmpty();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        LogKt.logD(TAG, "endAnimation");
        final View view = item.itemView;
        ViewCompat.animate(view).cancel();

        // Every pending move of the holder is dropped, walking backwards so removals do not shift
        // entries not yet visited.
        for (int i = this.mPendingMoves.size() - 1; i >= 0; --i) {
            MoveInfo moveInfo = this.mPendingMoves.get(i);
            if (moveInfo.holder == item) {
                ViewCompat.setTranslationY(view, 0.0F);
                ViewCompat.setTranslationX(view, 0.0F);
                this.dispatchMoveFinished(item);
                this.mPendingMoves.remove(i);
            }
        }

        this.endChangeAnimation(this.mPendingChanges, item);

        // animateRemove only queued the removal and changed no view property, so restoring alpha
        // and dispatching the finish is enough.
        if (removeRemoveInfo(this.mPendingRemovals, item)) {
            ViewCompat.setAlpha(view, 1.0F);
            this.dispatchRemoveFinished(item);
        }

        // A pending addition carries only animateAdd's scale. Its translation is set in
        // runPendingAnimations, which empties the pending list in the same call.
        if (removeAddInfo(this.mPendingAdditions, item)) {
            ViewCompat.setAlpha(view, 1.0F);
            ViewCompat.setScaleY(view, 1.0f);
            ViewCompat.setScaleX(view, 1.0f);
            this.dispatchAddFinished(item);
        }

        int i;
        ArrayList changes;
        for (i = this.mChangesList.size() - 1; i >= 0; --i) {
            changes = this.mChangesList.get(i);
            this.endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                this.mChangesList.remove(i);
            }
        }

        ArrayList moves;
        // Each move batch loses at most one entry for the holder, and an emptied batch is dropped;
        // walking the outer list backwards keeps that removal from skipping a batch.
        for (i = this.mMovesList.size() - 1; i >= 0; --i) {
            moves = this.mMovesList.get(i);
            int j = moves.size() - 1;

            while (true) {
                if (j < 0) {
                    break;
                }
                MoveInfo moveInfo = (MoveInfo) moves.get(j);
                if (moveInfo.holder == item) {
                    ViewCompat.setTranslationY(view, 0.0F);
                    ViewCompat.setTranslationX(view, 0.0F);
                    this.dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        this.mMovesList.remove(i);
                    }
                    break;
                }
                --j;
            }
        }

        ArrayList additions;
        // Queued additions may already carry setAddInfoDeltaY's offset, so translation is reset
        // here as well as alpha and scale.
        for (i = this.mAdditionsList.size() - 1; i >= 0; --i) {
            additions = this.mAdditionsList.get(i);
            if (removeAddInfo(additions, item)) {
                ViewCompat.setAlpha(view, 1.0F);
                ViewCompat.setScaleY(view, 1.0f);
                ViewCompat.setScaleX(view, 1.0f);
                ViewCompat.setTranslationY(view, 0.0f);
                this.dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    this.mAdditionsList.remove(i);
                }
            }
        }

        // Running-list entries are dropped last, and dispatchFinishedWhenDone then reports the
        // whole set finished if nothing else remains.
        this.mRemoveAnimations.remove(item);
        this.mAddAnimations.remove(item);
        this.mChangeAnimations.remove(item);
        this.mMoveAnimations.remove(item);
        this.dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        LogKt.logD(TAG, "endAnimations");
        for (int i = this.mPendingMoves.size() - 1; i >= 0; --i) {
            MoveInfo item = this.mPendingMoves.get(i);
            View view = item.holder.itemView;
            ViewCompat.setTranslationY(view, 0.0F);
            ViewCompat.setTranslationX(view, 0.0F);
            this.dispatchMoveFinished(item.holder);
            this.mPendingMoves.remove(i);
        }

        // Pending removals have not touched their views yet, so only the finish is dispatched.
        for (int i = this.mPendingRemovals.size() - 1; i >= 0; --i) {
            RemoveInfo item = this.mPendingRemovals.get(i);
            this.dispatchRemoveFinished(item.holder);
            this.mPendingRemovals.remove(i);
        }

        for (int i = this.mPendingAdditions.size() - 1; i >= 0; --i) {
            AddInfo item = this.mPendingAdditions.get(i);
            View view = item.holder.itemView;
            ViewCompat.setAlpha(view, 1.0F);
            ViewCompat.setScaleY(view, 1.0f);
            ViewCompat.setScaleX(view, 1.0f);
            ViewCompat.setTranslationY(view, 0.0F);
            this.dispatchAddFinished(item.holder);
            this.mPendingAdditions.remove(i);
        }

        // Both sides of each pending change are finished before the list is cleared.
        for (int i = this.mPendingChanges.size() - 1; i >= 0; --i) {
            this.endChangeAnimationIfNecessary(this.mPendingChanges.get(i));
        }
        this.mPendingChanges.clear();
        // Queued batches and running animations are handled only while isRunning is still true
        // after the pending lists have been emptied.
        if (this.isRunning()) {
            int i;
            ArrayList moves;
            int j;
            ArrayList additions;
            for (i = this.mMovesList.size() - 1; i >= 0; --i) {
                moves = this.mMovesList.get(i);

                // Each batch is emptied backwards and, once empty, removed from mMovesList by
                // identity.
                for (j = moves.size() - 1; j >= 0; --j) {
                    MoveInfo moveInfo = (MoveInfo) moves.get(j);
                    View view = moveInfo.holder.itemView;
                    ViewCompat.setTranslationY(view, 0.0F);
                    ViewCompat.setTranslationX(view, 0.0F);
                    this.dispatchMoveFinished(moveInfo.holder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        this.mMovesList.remove(moves);
                    }
                }
            }

            for (i = this.mAdditionsList.size() - 1; i >= 0; --i) {
                additions = this.mAdditionsList.get(i);

                for (j = additions.size() - 1; j >= 0; --j) {
                    RecyclerView.ViewHolder item = ((AddInfo) additions.get(j)).holder;
                    View view = item.itemView;
                    ViewCompat.setAlpha(view, 1.0F);
                    ViewCompat.setScaleY(view, 1.0f);
                    ViewCompat.setScaleX(view, 1.0f);
                    ViewCompat.setTranslationY(view, 0.0F);
                    this.dispatchAddFinished(item);
                    additions.remove(j);
                    if (additions.isEmpty()) {
                        this.mAdditionsList.remove(additions);
                    }
                }
            }

            ArrayList changes;
            for (i = this.mChangesList.size() - 1; i >= 0; --i) {
                changes = this.mChangesList.get(i);

                for (j = changes.size() - 1; j >= 0; --j) {
                    this.endChangeAnimationIfNecessary((ChangeInfo) changes.get(j));
                    if (changes.isEmpty()) {
                        this.mChangesList.remove(changes);
                    }
                }
            }

            // Running view animations are cancelled last, then the end of the whole set is
            // reported without a further isRunning check.
            this.cancelAll(this.mRemoveAnimations);
            this.cancelAll(this.mMoveAnimations);
            this.cancelAll(this.mAddAnimations);
            this.cancelAll(this.mChangeAnimations);
            this.dispatchAnimationsFinished();
        }
    }

    /**
     * Cancels the view animator of every holder in the list, visiting from the end so entries
     * removed by end callbacks during the loop do not shift those still to be visited.
     */
    public void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; --i) {
            ViewCompat.animate(viewHolders.get(i).itemView).cancel();
        }
    }

    /**
     * Called from the end callbacks and from endAnimation, so the whole set is reported finished
     * as soon as the last queued, batched or running piece ends.
     */
    private void dispatchFinishedWhenDone() {
        if (!this.isRunning()) {
            this.dispatchAnimationsFinished();
        }
    }

    /**
     * True only while a move batch waits for its Runnable. The batch leaves mMovesList as soon as
     * its animations start, and it runs at once when no removals were pending, so moves already
     * animating do not count.
     */
    public boolean isMovesRunning() {
        return !this.mMovesList.isEmpty();
    }

    /**
     * Forwards every finished change, old and new sides alike, to the listener after
     * SimpleItemAnimator's own handling.
     */
    @Override
    public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
        super.onChangeFinished(item, oldItem);
        LogKt.logD(TAG, "onChangeFinished");
        mAnimateListener.onChangeFinished(item, oldItem);
    }

    /**
     * Only logs; the listener is not told when changes start.
     */
    @Override
    public void onChangeStarting(RecyclerView.ViewHolder item, boolean oldItem) {
        super.onChangeStarting(item, oldItem);
        LogKt.logD(TAG, "onChangeStarting");
    }

    /**
     * Callbacks for the owner of this animator; positions are absolute adapter positions.
     */
    public interface OnAnimateListener {

        /**
         * x and y are the added view's layout left and top when its animation starts.
         */
        void onAddStarting(int position, int x, int y);

        /**
         * x and y are the move's destination coordinates.
         */
        void onMoveStarting(int position, int x, int y);

        void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem);
    }

    /**
     * No-op base for the animation listeners, so each one overrides only the callbacks it needs.
     * It is also the type setListenerTag casts the view tag to.
     */
    public static class VpaListenerAdapter implements ViewPropertyAnimatorListener {
        public void onAnimationStart(View view) {
        }

        public void onAnimationEnd(View view) {
        }

        public void onAnimationCancel(View view) {
        }
    }
}
