/*
 * Stand-in for com.seu.magicfilter.filter.helper.MagicFilterType (the MagicCamera filter library,
 * not served by the registry here). The callers name no constant; NONE is the plain image.
 */
package com.seu.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE
}
