/*
 * Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException: a new object's primary key
 * is already taken.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
