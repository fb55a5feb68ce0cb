package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

/**
 * 生成操作计划：使用 mPlanRepository.getTaskOperatePlan
 */
suspend fun AppOperationFragment.generateTaskPlan(query: String): String?=mPlanRepository.getTaskOperatePlan(query)
