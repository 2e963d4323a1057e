/*
 * Stand-in for io.realm.exceptions.RealmFileException: the Realm file cannot be opened, read or
 * written (a wrong encryption key, a file of another format). As in Realm it is an Error.
 */
package io.realm.exceptions;

public class RealmFileException extends Error {

    public RealmFileException(String message) {
        super(message);
    }

    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
