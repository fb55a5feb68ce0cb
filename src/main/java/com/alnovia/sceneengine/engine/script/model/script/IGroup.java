/*
 * Gives an implementing object a group id, which must not be null.
 */
package com.alnovia.sceneengine.engine.script.model.script;

import androidx.annotation.NonNull;

public interface IGroup {

    @NonNull
    String getGroupId();
}
