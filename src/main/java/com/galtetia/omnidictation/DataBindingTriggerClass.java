/*
 * Declares an empty public class with no fields or methods.
 */
package com.galtetia.omnidictation;

public class DataBindingTriggerClass {
}
