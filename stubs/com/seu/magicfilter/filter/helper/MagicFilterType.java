/*
 * Stand-in for com.seu.magicfilter.filter.helper.MagicFilterType (the MagicCamera filter library,
 * not served by the registry here). NONE is the plain image; the others are the colour filters
 * the camera's filter strip offers (CameraPreview draws them).
 */
package com.seu.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE,
    WARM,
    COOL,
    SEPIA,
    GRAY
}
