/*
 * Holds a song in five public String fields, all null until set, with no logic or validation.
 */
package com.rennevia.bktelugusongsone.models;

/**
 * One song. The Backendless SDK fills it by field name from the server's BKAudioSongs table, and
 * SongDao stores it in the local table of the same name.
 */
public class BKAudioSongs {

    public String songUrl;
    public String songSNo;
    public String singers;
    public String songName;
    public String imageUrl;

    public BKAudioSongs() {

    }
}
