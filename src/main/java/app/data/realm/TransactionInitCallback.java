/*
 * Runs a Realm.Transaction when a shared realm is initialized, wrapping that shared realm in a
 * Realm for the transaction, and keeps the owning BaseRealm alongside it.
 */
package app.data.realm;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.internal.OsSharedRealm;

public class TransactionInitCallback implements OsSharedRealm.InitializationCallback {

  public final BaseRealm owner;
  public final Realm.Transaction transaction;

  public TransactionInitCallback(BaseRealm owner, Realm.Transaction transaction) {
    this.owner = owner;
    this.transaction = transaction;
  }

  @Override
  public void onInit(OsSharedRealm sharedRealm) {
    Realm realm = new Realm(sharedRealm);
    transaction.execute(realm);
  }
}
