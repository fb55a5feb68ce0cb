/*
 * Shared type with no members for all requirement setup models.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo.model

interface IRequireDevSetUp {
}
