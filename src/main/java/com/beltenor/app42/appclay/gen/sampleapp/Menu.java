/*
 * Adds nothing to Home, so its screen shows the label Menu.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

public class Menu extends Home {
}
