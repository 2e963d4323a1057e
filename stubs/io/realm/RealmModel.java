/*
 * Stand-in for io.realm.RealmModel: the marker of every Realm model class.
 */
package io.realm;

public interface RealmModel {
}
