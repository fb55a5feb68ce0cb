/*
 * Empty class with no fields, methods or annotations declared.
 */
package com.alnovia.sceneengine;

public class DataBindingTriggerClass {
}
