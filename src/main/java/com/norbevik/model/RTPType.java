/*
 * Two-constant enum telling Audio from Video; Audio has ordinal 0, Video 1.
 */
package com.norbevik.model;

public enum RTPType {
	Audio,Video
}
