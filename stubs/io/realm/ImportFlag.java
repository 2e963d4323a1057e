/*
 * Stand-in for io.realm.ImportFlag, named by AllMusicRMRealmProxy in app.data.realm.
 */
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
