/*
 * Collects the actions a script logic produces into groups, then dispatches the groups one at a
 * time on a single scheduler thread. A group is ready once every expected action has arrived or a
 * two-second timeout passes. addAction builds one group per script id and logic string and arms
 * its timeout. onActionReady moves the group from actionCache to judgeActionDeque through judge.
 * judgeLifecycle marks an open judge window: execJudge dispatches the head group at once and
 * closes the window JUDGE_TIME later. If more groups queued meanwhile, the next window starts
 * then, so dispatches are spaced about JUDGE_TIME apart.
 */
package com.elsaza.sse.scene.engine.sdk.action;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;
import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo;
import com.elsaza.sse.scene.engine.sdk.action.model.ActionInfo;
import com.elsaza.sse.scene.engine.sdk.constant.SceneConstant;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActionProcessor {

    /**
     * Seconds; it serves both as the wait for a group's actions and as the judge window length.
     */
    private final static Integer ACTION_RECEIVE_TIME_OUT = 2;

    /**
     * 判断周期
     */
    private final static Integer JUDGE_TIME = ACTION_RECEIVE_TIME_OUT;

    private AppHolder appHolder;

    /**
     * With one thread, timeouts, dispatches and window closings run one after another, never in
     * parallel.
     */
    private final ScheduledExecutorService scheduledThreadPool;

    /**
     * True while a judge window is open; judge only starts a new window when this is false.
     */
    private final AtomicBoolean judgeLifecycle;

    /**
     * Groups still gathering actions, keyed by group id; onActionReady removes a group when it
     * becomes ready.
     */
    private final ConcurrentHashMap<String, ActionGroupInfo> actionCache;

    /**
     * Pending timeout per group, kept so that a group that completes early can cancel its timeout.
     */
    private final ConcurrentHashMap<String, ScheduledFuture<?>> mScheduledFutureCache;

    /**
     * 待执行的动作组队列：
     * receive 超时或全部 action 收到后加入该队列
     */
    private final ConcurrentLinkedDeque<ActionGroupInfo> judgeActionDeque;

    /**
     * 取出队首的组并分发执行
     */
    private final Runnable judgeRunnable;

    /**
     * 结束单次判断周期，队列非空时继续判断
     */
    private final Runnable onceJudgeLifecycleRunnable;

    public ActionProcessor(AppHolder appHolder) {
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        judgeLifecycle = new AtomicBoolean(false);
        actionCache = new ConcurrentHashMap<>();
        mScheduledFutureCache = new ConcurrentHashMap<>();
        judgeActionDeque = new ConcurrentLinkedDeque<>();
        // Locks the processor so polling and dispatch cannot interleave with addAction or judge.
        // Actions are sorted by order before dispatch. Afterwards unlockScript is called only if
        // the weakly held runtime is still reachable.
        judgeRunnable = () -> {
            synchronized (ActionProcessor.this) {
                appHolder.LOG.debug("judgeRunnable: " + judgeActionDeque.size());
                if (!judgeActionDeque.isEmpty()) {
                    ActionGroupInfo firstGroup = judgeActionDeque.pollFirst();
                    appHolder.LOG.debug("judgeRunnable onReceiveAction: " + firstGroup);
                    if (firstGroup != null) {
                        firstGroup.sort();
                        judgeLifecycle.set(true);
                        appHolder.ACTION_DISPATCHER.onReceiveAction(firstGroup);
                        ScriptRuntime scriptRuntime = firstGroup.getScriptRuntime();
                        if (scriptRuntime != null) {
                            scriptRuntime.unlockScript(2);
                        }
                    }
                }
            }
        };
        // Runs JUDGE_TIME after execJudge. It closes the window and, if groups arrived in the
        // meantime, immediately opens the next one.
        onceJudgeLifecycleRunnable = () -> {
            appHolder.LOG.debug("onceJudgeLifecycleRunnable: " + judgeActionDeque.size());
            synchronized (ActionProcessor.this) {
                judgeLifecycle.set(false);
                if (!judgeActionDeque.isEmpty()) {
                    appHolder.LOG.debug("onceJudgeLifecycleRunnable execJudge");
                    execJudge();
                }
            }
        };
        this.appHolder = appHolder;
    }

    /**
     * The flag is set before queuing the tasks, so any judge call made before the window closes
     * only enqueues its group.
     */
    private synchronized void execJudge() {
        judgeLifecycle.set(true);
        scheduledThreadPool.execute(judgeRunnable);
        scheduledThreadPool.schedule(onceJudgeLifecycleRunnable, JUDGE_TIME, TimeUnit.SECONDS);
    }

    /**
     * 添加action实体，会同步更新执行的队列
     *
     * @param scriptRuntime
     * @param logicStr
     * @param triggerKey     trigger辨别
     * @param actionInfo
     * @param actionListSize
     */
    public synchronized void addAction(ScriptRuntime scriptRuntime, String logicStr, String triggerKey,
                                       ActionInfo actionInfo, int actionListSize) {
        // Because the id is built from the script id and the logic string, repeated calls for the
        // same logic join one group until it is handed off.
        String groupId = SceneConstant.generateActionGroupId(scriptRuntime.getScript().getId(), logicStr);
        ActionGroupInfo actionGroupInfo = actionCache.get(groupId);
        if (actionGroupInfo == null) {
            actionGroupInfo = new ActionGroupInfo(scriptRuntime, groupId, triggerKey);
            actionCache.put(groupId, actionGroupInfo);
            // The timeout is armed only when a group is created; later actions for the same group
            // reuse it.
            ScheduledFuture<?> future = scheduledThreadPool.schedule(
                    new TimeoutRunnable(groupId, scriptRuntime.getScript().getName()),
                    ACTION_RECEIVE_TIME_OUT, TimeUnit.SECONDS);
            mScheduledFutureCache.put(groupId, future);
        }
        actionGroupInfo.addAction(actionInfo);
        // Example: with actionListSize 3, the third added action makes the size 3. Its timeout is
        // cancelled and TimeoutRunnable runs now. If the future is already done, the timeout has
        // fired and handed the group off, so returning avoids a second hand-off.
        if (actionListSize == actionGroupInfo.getActionList().size()) {
            ScheduledFuture<?> futureTask = mScheduledFutureCache.get(groupId);
            if (futureTask != null && futureTask.isDone()) {
                return;
            }
            if (futureTask != null) {
                futureTask.cancel(true);
            }
            // The future is also dropped when none was stored, so the cache holds no entry for a
            // group already handed off.
            mScheduledFutureCache.remove(groupId);
            scheduledThreadPool.execute(new TimeoutRunnable(groupId, scriptRuntime.getScript().getName()));
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Stops the scheduler and drops groups that are still gathering or queued.
        scheduledThreadPool.shutdown();
        actionCache.clear();
        judgeActionDeque.clear();
    }

    /**
     * 判断后的组放入队列中
     *
     * @param actionGroupInfo
     */
    public synchronized void judge(ActionGroupInfo actionGroupInfo) {
        appHolder.LOG.debug("judge: size::" + judgeActionDeque.size() + " judge status:" + judgeLifecycle.get());
        // With no window open, the group starts one; otherwise it waits in the queue until the
        // window-closing runnable picks it up.
        if (!judgeLifecycle.get()) {
            judgeActionDeque.add(actionGroupInfo);
            execJudge();
        } else {
            judgeActionDeque.add(actionGroupInfo);
        }
    }

    /**
     * 收到全部action 或者 超时
     *
     * @param key
     */
    public synchronized void onActionReady(String key, String name) {
        appHolder.LOG.debug("onActionReady: key:" + key + ", name: " + name);
        // Removing the group makes a second call for the same key a no-op, so a timeout racing
        // with early completion dispatches the group once.
        ActionGroupInfo actionGroupInfo = actionCache.remove(key);
        if (actionGroupInfo != null) {
            appHolder.LOG.debug("onActionReady: judgeAction::");
            judge(actionGroupInfo);
        }
    }

    /**
     * 创建超时runnable
     */
    public class TimeoutRunnable implements Runnable {
        /**
         * Used both for the delayed timeout and for the immediate hand-off once all actions have
         * arrived.
         */
        private String groupId;

        private String name;

        public TimeoutRunnable(String groupId, String name) {
            this.groupId = groupId;
            this.name = name;
        }

        @Override
        public void run() {
            onActionReady(groupId, name);
        }
    }
}
