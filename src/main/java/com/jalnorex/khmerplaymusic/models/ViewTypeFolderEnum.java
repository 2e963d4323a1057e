/*
 * Lists folder view kinds, each carrying a fixed int code; HOME is 0 and the others run 1 to 6.
 */
package com.jalnorex.khmerplaymusic.models;

public enum ViewTypeFolderEnum {
    PRODUCTION(1),
    SINGER(2),
    PLAYLIST(3),
    DOWNLOAD(4),
    WEDDING(5),
    REMIX(6),
    HOME(0);

    private final int value;
    private ViewTypeFolderEnum(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
