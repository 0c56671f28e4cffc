/*
 * Mutable pair of an int index and a String label.
 */
package com.dormetix.baobao.location;

public class PickerItem {

    public int index;
    public String label;
}
