/*
 * Callback receiving one object together with a RealmTransactionContext.
 */
package app.data.realm;

public interface RealmObjectConsumer<T> {

    void accept(T object, RealmTransactionContext ctx);
}
