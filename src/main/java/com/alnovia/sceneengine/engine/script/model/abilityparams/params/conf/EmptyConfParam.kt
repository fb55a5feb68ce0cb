/*
 * Field-less serializable IConfParam, usable where a parameter needs no settings.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

@Serializable
class EmptyConfParam : IConfParam
