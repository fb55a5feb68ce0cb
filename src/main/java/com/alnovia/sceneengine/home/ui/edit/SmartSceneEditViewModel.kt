/*
 * Extends the scene-creation view model with an edit flow. saveEditScene reads the current scene
 * data and asks SmartSceneManager to update it on the IO dispatcher. It then switches to the main
 * thread and publishes UPDATE_SUCCESS or UPDATE_FAILED through editSceneStateChange, where
 * observers pick it up.
 */
package com.alnovia.sceneengine.home.ui.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnovia.sceneengine.home.scene.SmartEditSceneState
import com.alnovia.sceneengine.home.scene.SmartEditSceneStateChange
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.alnovia.sceneengine.home.ui.create.SmartSceneCreateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartSceneEditViewModel : SmartSceneCreateViewModel() {

    private val mEditSceneStateChangeLivedata = MutableLiveData<SmartEditSceneStateChange>()
    val editSceneStateChange: LiveData<SmartEditSceneStateChange>
        get() = mEditSceneStateChangeLivedata

    /**
     * Reports whether the scene was edited by returning getMHasEdit as is, with no extra checks
     * here.
     */
    override fun isHasEdit(): Boolean {
        return getMHasEdit()
    }

    fun saveEditScene() {
        viewModelScope.launch(Dispatchers.IO) {
            val sceneInfo = getSceneData()
            val updateResult = SmartSceneManager.updateScene(sceneInfo)
            // LiveData.value may only be set on the main thread, so the state is published after
            // switching back from IO.
            withContext(Dispatchers.Main) {
                val updateState = if (updateResult) {
                    SmartEditSceneState.UPDATE_SUCCESS
                } else {
                    SmartEditSceneState.UPDATE_FAILED
                }
                mEditSceneStateChangeLivedata.value = SmartEditSceneStateChange(updateState)

            }
        }
    }

    companion object {
        private const val TAG: String = "SmartSceneEditViewModel"
    }

}
