/*
 * Holds the actions gathered for one script logic, along with the script's name, execute type and
 * trigger key, which are copied at creation. The runtime is held only weakly, so getScriptRuntime
 * may return null and recordFrequency then does nothing. Actions sit in a copy-on-write list so
 * adding and reading do not conflict, and sort orders them by ActionInfo order before dispatch.
 */
package com.elsaza.sse.scene.engine.sdk.action.model;

import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Data;

/**
 * 同一时刻执行的动作为一组
 *
 */
@Data
public class ActionGroupInfo implements Comparable<ActionGroupInfo> {

    private Integer executeType = 1;

    private Integer actionNum = 1;

    private String name;

    /**
     * Creation time in milliseconds; compareTo orders older groups first.
     */
    private Long receiveTime = System.currentTimeMillis();

    private String triggerKey;

    private String groupId = "";

    private CopyOnWriteArrayList<ActionInfo> actionInfoList = new CopyOnWriteArrayList<>();

    private WeakReference<ScriptRuntime> mScriptRuntimeWeakRef;


    /**
     * The runtime and its script must be non-null here, because the name and execute type are read
     * from them at once.
     */
    public ActionGroupInfo(ScriptRuntime mScriptRuntime, String groupId, String triggerKey) {
        this.mScriptRuntimeWeakRef = new WeakReference<>(mScriptRuntime);
        this.groupId = groupId;
        this.name = mScriptRuntime.getScript().getName();
        this.executeType = mScriptRuntime.getScript().getExecuteType();
        this.triggerKey = triggerKey;
    }

    public void addAction(ActionInfo actionInfo) {
        actionInfoList.add(actionInfo);
    }

    public List<ActionInfo> getActionList() {
        return actionInfoList;
    }

    /**
     * Example: a group received at 1000 ms compares as less than one received at 1500 ms and
     * returns -1.
     */
    @Override
    public int compareTo(ActionGroupInfo o) {
        if (receiveTime > o.receiveTime) {
            return 1;
        } else if (receiveTime < o.receiveTime) {
            return -1;
        } else {
            return 0;
        }
    }

    public ScriptRuntime getScriptRuntime() {
        return mScriptRuntimeWeakRef.get();
    }

    public void recordFrequency() throws IOException {
        if (mScriptRuntimeWeakRef != null && mScriptRuntimeWeakRef.get() != null) {
            mScriptRuntimeWeakRef.get().recordFrequency();
        }
    }

    public void sort () {
        Collections.sort(actionInfoList);
    }
}
