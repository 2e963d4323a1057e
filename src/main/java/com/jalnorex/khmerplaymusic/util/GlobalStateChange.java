package com.jalnorex.khmerplaymusic.util;

import h.p.n_2;

import l.f_2;

public final class GlobalStateChange {
    public static final String TAG = "GlobalStateChange";
    public static final GlobalStateChange INSTANCE = new GlobalStateChange();
    /**
     * One holder for the whole process, created at class load and shared through INSTANCE.
     */
    private static final n_2<f_2<Object,Object>> stateCallback = new n_2<>();
    private GlobalStateChange(){}
    public final n_2<f_2<Object, Object>> getStateCallback() {
        return stateCallback;
    }
}
