/*
 * Empty class; the controller creates a bare instance for unknown band types.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

class SunpigBandBaseSubTool {
}
