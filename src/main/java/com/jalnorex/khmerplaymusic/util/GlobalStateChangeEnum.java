/*
 * Lists two state-change kinds: a new song and an ads update.
 */
package com.jalnorex.khmerplaymusic.util;

public enum GlobalStateChangeEnum{
    NEW_SONG_STATE_CHANGE,
    UPDATE_ADS_STATE_CHANGE
    ;
}
