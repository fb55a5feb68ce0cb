package com.alnovia.sceneengine.abilityimpl.ability.security

/**
 * 安全中心 Action
 */
enum class SecurityAction(val action: String) {
  /** 一键优化 */
  ACTION_ONE_CLICK_OPTIMIZATION("flyme.intent.action.ONE_CLICK_OPTIMIZATION"),

  /**
   * 手机清理
   */
  ACTION_CELL_PHONE_CLEANING("flyme.intent.action.CELL_PHONE_CLEANING"),

  /**
   * 病毒扫描
   */
  ACTION_VIRUS_DETECTION("flyme.intent.action.VIRUS_DETECTION"),

  /** 微信清理 */
  ACTION_WECHAT_CLEARING("flyme.intent.action.WECHAT_CLEARING")
}
