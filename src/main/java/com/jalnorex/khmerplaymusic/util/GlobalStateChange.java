/*
 * Provides one app-wide LiveData of object pairs; the static field and the getter return the same
 * object, so a posted pair reaches every active observer of it.
 */
package com.jalnorex.khmerplaymusic.util;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

public final class GlobalStateChange {
    public static final String TAG = "GlobalStateChange";
    public static final GlobalStateChange INSTANCE = new GlobalStateChange();
    public static final MutableLiveData<Pair<Object, Object>> stateCallback = new MutableLiveData<>();
    private GlobalStateChange(){}
    public final MutableLiveData<Pair<Object, Object>> getStateCallback() {
        return stateCallback;
    }
}
