package app.data.realm;

/**
 * The transaction context handed to a RealmObjectConsumer. It carries no members of its own.
 */
public interface RealmTransactionContext {
}
