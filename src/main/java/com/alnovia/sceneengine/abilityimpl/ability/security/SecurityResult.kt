/*
 * Holds one summary read from the security provider: a total cache figure, a score and per-package
 * cache figures. SecurityInteractionUtil.query fills score and cache from cursor columns, and
 * fills packageList from a JSON column that Gson maps through the SerializedName keys, so renaming
 * a property does not change the expected keys. The zero and empty-list defaults mean an instance
 * built without data has no cache, a score of zero and no packages. The trigger abilities read
 * only cache and score: SecurityCleanerTriggerAbility divides cache by 1024 before comparing, and
 * SecurityScoreTriggerAbility fires when score is below its threshold. Keep stops shrinking tools
 * from removing or renaming these classes, which Gson reaches by reflection.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 安全中心安全扫描结果
 *
 * @property cache eg 4871,0
 * @property score eg 61
 * @property packageList eg [{"cache":0,"packageName":"com.android.providers.downloads"},{"cache":0,"packageName":"com.android.calendar"},{"cache":0,"packageName":"com.android.name.cota.bal"},{"cache":0,"packageName":"com.android.server.telecom"},{"cache":0,"packageName":"com.android.providers.blockednumber"},{"cache":0,"packageName":"com.android.galaxy4"},{"cache":0,"packageName":"com.android.htmlviewer"},{"cache":0,"packageName":"com.android.providers.media"},{"cache":0,"packageName":"com.android.name.cota.test.str"},{"cache":0,"packageName":"com.android.external.str"},{"cache":0,"packageName":"com.android.magicbrush"},{"cache":0,"packageName":"com.android.multicast.service"},{"cache":0,"packageName":"com.android.sdksandboxupdater"},{"cache":0,"packageName":"com.android.authentication.mz.adapter"},{"cache":0,"packageName":"com.android.providers.contacts"},{"cache":0,"packageName":"com.android.mms"},{"cache":0,"packageName":"com.android.providers.downloads.ui"},{"cache":0,"packageName":"com.android.launcher.assist"},{"cache":3923,"packageName":"com.android.systemui"},{"cache":0,"packageName":"com.android.dialer"},{"cache":0,"packageName":"com.android.bluetoothmidiservice"},{"cache":0,"packageName":"com.android.systemtools"},{"cache":0,"packageName":"com.android.storagemanager"},{"cache":0,"packageName":"com.android.wallpapercropper"},{"cache":0,"packageName":"com.android.name.cota.cpl"},{"cache":0,"packageName":"com.android.provision"},{"cache":0,"packageName":"com.android.network.stats"},{"cache":161,"packageName":"com.android.email"},{"cache":0,"packageName":"com.android.providers.partnerbookmarks"},{"cache":17,"packageName":"com.android.incallui"},{"cache":0,"packageName":"com.android.backupconfirm"},{"cache":0,"packageName":"com.android.galaxy4.lynx"},{"cache":0,"packageName":"com.android.name.cota.aide"},{"cache":0,"packageName":"com.android.settings"},{"cache":779,"packageName":"com.android.launcher"},{"cache":0,"packageName":"com.android.providers.action"},{"cache":0,"packageName":"com.android.printspooler"},{"cache":0,"packageName":"com.android.providers.telephony"},{"cache":0,"packageName":"com.android.printservice"},{"cache":0,"packageName":"com.android.emulator"},{"cache":0,"packageName":"com.android.fulltime.trafficstats"},{"cache":0,"packageName":"com.android.remoteprovisioner"},{"cache":0,"packageName":"com.android.camera2"},{"cache":0,"packageName":"com.android.officecomponent"},{"cache":0,"packageName":"com.android.fmlabel"},{"cache":0,"packageName":"com.android.localtransport"},{"cache":0,"packageName":"com.android.onetimeinitializer"},{"cache":0,"packageName":"com.android.intentresolver"},{"cache":0,"packageName":"com.android.wallpaperbackup"},{"cache":0,"packageName":"com.android.gallery3d"},{"cache":0,"packageName":"com.android.musicfx"},{"cache":0,"packageName":"com.android.emergencyinfo"},{"cache":0,"packageName":"com.android.externalstorage"},{"cache":0,"packageName":"com.android.keychain"},{"cache":0,"packageName":"com.android.mtp"},{"cache":0,"packageName":"com.android.printservice.recommendation"},{"cache":0,"packageName":"com.android.name.cota.mscc"},{"cache":0,"packageName":"com.android.calllogbackup"},{"cache":0,"packageName":"com.android.wallpaper"}]
 */
@Keep
data class SecurityResult(
  @SerializedName("cache")
  var cache: Int = 0,
  @SerializedName("packageList")
  var packageList: List<PackageCache> = emptyList(),
  @SerializedName("score")
  var score: Int = 0
) {
  /**
   * Replaces the generated data-class string so that cache and score come before the possibly long
   * packageList. Both trigger abilities log this form.
   */
  override fun toString(): String {
    return "SecurityResult(cache=$cache, score=$score, packageList=$packageList)"
  }

  /**
   * One entry of the JSON packageList array, matched by its cache and packageName keys. Because
   * every property has a default, a key absent from the JSON leaves that default in place.
   */
  @Keep
  data class PackageCache(
    @SerializedName("cache")
    var cache: Int = 0,
    @SerializedName("packageName")
    var packageName: String = ""
  ) {
    /**
     * Formats one entry for logs and quotes packageName.
     */
    override fun toString(): String {
      return "PackageCache(cache=$cache, packageName='$packageName')"
    }
  }
}
