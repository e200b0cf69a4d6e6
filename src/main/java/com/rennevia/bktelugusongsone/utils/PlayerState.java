/*
 * Three states a player moves between: paused, playing, complete.
 */
package com.rennevia.bktelugusongsone.utils;

public enum PlayerState {
    STATE_PAUSE,
    STATE_PLAYING,
    STATE_COMPLETE,

}
