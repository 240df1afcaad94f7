/*
 * Stand-in for Android-PickerView (not served by any registry): the app only declares a field of
 * this type and never builds or shows one.
 */
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
