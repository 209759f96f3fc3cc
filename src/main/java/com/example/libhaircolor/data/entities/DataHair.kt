/*
 * One hair colour of the colour list, as the hair-colour data names it ("#RRGGBB").
 */
package com.example.libhaircolor.data.entities

data class DataHair(val color: String)
