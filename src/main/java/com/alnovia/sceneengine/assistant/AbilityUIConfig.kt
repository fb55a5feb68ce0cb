/*
 * Maps an ability's UI identity either to a dialog class or to one page component, whose identity
 * and full class name the component helper pairs. Component entries leave dialogClaz null, and
 * dialog entries have no components. componentIdentityList puts an entry's own component first,
 * then every other entry's components in declaration order. Because that list is lazy, it reads
 * values() only after all entries exist; an eager initialiser would run while the entries are
 * still being constructed.
 */
package com.alnovia.sceneengine.assistant

import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.DelayTimeAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.IAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.SinglePickerAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.StepperAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.SwitchAbilityUIDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.dialog.TextUIDialog
import kotlin.reflect.KClass

/**
 * The parameter UI of an ability, chosen by the ability's uiParamIdentity: a dialog (dialogClaz),
 * or the page of components (componentIdentityList) that binds each of the ability's params whose
 * own uiParamIdentity is the component's identity.
 */
enum class AbilityUIConfig(
    val uiIdentity: String,
    val dialogClaz: KClass<out IAbilityUIDialog>? = null,
    private val components: List<Pair<String, String>> = emptyList()
) {
    /**
     * ALARM_PICKER's componentIdentityList is its own AlarmPickerComponent followed by the other
     * 25, APP_PICKER's first. That makes 26 in all, since each of the 26 component entries has
     * exactly one.
     */
    ALARM_PICKER("AlarmPickerComponent", components = listOf(component("AlarmPickerComponent", "component.AlarmPickerComponent"))),
    APP_PICKER("AppPickerComponent", components = listOf(component("AppPickerComponent", "component.AppPickerComponent"))),
    BLUETOOTH_PICKER("BluetoothPickerComponent", components = listOf(component("BluetoothPickerComponent", "component.BluetoothPickerComponent"))),
    CALENDAR_PICKER("CalendarPickerComponent", components = listOf(component("CalendarPickerComponent", "component.CalendarPickerComponent"))),
    CASCADE_PICKER("CascadePickerComponent", components = listOf(component("CascadePickerComponent", "component.CascadePickerComponent"))),
    CLOCK_REPEAT_DATE_PICKER("ClockRepeatDatePickerComponent", components = listOf(component("ClockRepeatDatePickerComponent", "component.ClockRepeatDatePickerComponent"))),
    CONTACTS_PICKER("ContactsPickerComponent", components = listOf(component("ContactsPickerComponent", "component.ContactsPickerComponent"))),
    CUSTOM_AUDIO_PICKER("CustomAudioPickerComponent", components = listOf(component("CustomAudioPickerComponent", "component.CustomAudioPickerComponent"))),
    DELAY_TIME_PICKER("DelayTimePickerComponent", components = listOf(component("DelayTimePickerComponent", "component.DelayTimePickerComponent"))),
    DEVICE_LIST("DeviceListComponent", components = listOf(component("DeviceListComponent", "component.DeviceListComponent"))),
    FENCE_STEPPER_PICKER("FenceStepperPickerComponent", components = listOf(component("FenceStepperPickerComponent", "component.FenceStepperPickerComponent"))),
    LBS_PICKER("LBSPickerComponent", components = listOf(component("LBSPickerComponent", "component.LBSPickerComponent"))),
    MULTIPLE_PICKER("MultiplePickerComponent", components = listOf(component("MultiplePickerComponent", "component.MultiplePickerComponent"))),
    NAV_TIME_SINGLE_PICKER("NavTimeSinglePickerComponent", components = listOf(component("NavTimeSinglePickerComponent", "component.NavTimeSinglePickerComponent"))),
    NUMBER_INPUT("NumberInputComponent", components = listOf(component("NumberInputComponent", "component.NumberInputComponent"))),
    REPEAT_DATE_PICKER("RepeatDatePickerComponent", components = listOf(component("RepeatDatePickerComponent", "component.RepeatDatePickerComponent"))),
    SHORTCUT_PICKER("ShortcutPickerComponent", components = listOf(component("ShortcutPickerComponent", "component.ShortcutPickerComponent"))),
    SINGLE_PICKER("SinglePickerComponent", components = listOf(component("SinglePickerComponent", "component.SinglePickerComponent"))),
    STEPPER_PICKER("StepperPickerComponent", components = listOf(component("StepperPickerComponent", "component.StepperPickerComponent"))),
    /**
     * SWITCH and SWITCH_ABILITY_UI_DIALOG are separate entries with separate identities, so
     * whether a switch ability gets a page component or a dialog depends only on the identity it
     * names.
     */
    SWITCH("SwitchComponent", components = listOf(component("SwitchComponent", "component.SwitchComponent"))),
    TEXT_PICKER("TextPickerComponent", components = listOf(component("TextPickerComponent", "component.TextPickerComponent"))),
    TIME_PICKER("TimePickerComponent", components = listOf(component("TimePickerComponent", "component.TimePickerComponent"))),
    TIME_RANGE_PICKER("TimeRangePickerComponent", components = listOf(component("TimeRangePickerComponent", "component.TimeRangePickerComponent"))),
    TIME_SINGLE_PICKER("TimeSinglePickerComponent", components = listOf(component("TimeSinglePickerComponent", "component.TimeSinglePickerComponent"))),
    WIFI_PICKER("WifiPickerComponent", components = listOf(component("WifiPickerComponent", "component.WifiPickerComponent"))),
    /**
     * This is the one entry whose class sits in the fragment subpackage; the helper prefixes it
     * the same way as the component ones.
     */
    AICY_ASSISTANT_TASK("AicyAssistantTaskComponent", components = listOf(component("AicyAssistantTaskComponent", "fragment.AicyAssistantTaskComponent"))),
    /**
     * Dialog entries add no component of their own, so their componentIdentityList holds only the
     * other entries' components, all 26 of them. The dialog itself comes from dialogClaz.
     */
    DELAY_TIME_ABILITY_UI_DIALOG("DelayTimeAbilityUIDialog", dialogClaz = DelayTimeAbilityUIDialog::class),
    STEPPER_ABILITY_UI_DIALOG("StepperAbilityUIDialog", dialogClaz = StepperAbilityUIDialog::class),
    SWITCH_ABILITY_UI_DIALOG("SwitchAbilityUIDialog", dialogClaz = SwitchAbilityUIDialog::class),
    SINGLE_PICKER_ABILITY_UI_DIALOG("SinglePickerAbilityUIDialog", dialogClaz = SinglePickerAbilityUIDialog::class),
    TEXT_UI_DIALOG("TextUIDialog", dialogClaz = TextUIDialog::class);

    /**
     * Built when first read, since each component's margins come from the app's resources. The
     * page's own component comes first, then the other pages' ones, so that an ability's further
     * params (a time trigger's repeat) get theirs too; a component that no param names is not built.
     */
    val componentIdentityList: List<AbilityComponentInfo> by lazy {
        (components + values().filter { it != this }.flatMap { it.components }).map { AbilityComponentInfo(it.first, it.second) }
    }
}

/**
 * Builds the full class name by prefixing the abilityui package, so "component.SwitchComponent"
 * becomes com.alnovia.sceneengine.assistant.ui.abilityui.component.SwitchComponent.
 */
private fun component(identity: String, className: String) =
    identity to "com.alnovia.sceneengine.assistant.ui.abilityui.$className"
