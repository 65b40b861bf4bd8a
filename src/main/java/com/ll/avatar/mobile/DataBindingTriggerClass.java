/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.ll.avatar.mobile;

public class DataBindingTriggerClass {
}
