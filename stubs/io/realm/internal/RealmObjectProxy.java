/*
 * Stand-in for io.realm.internal.RealmObjectProxy: the interface of the generated proxies in
 * app.data.realm. This stand-in creates no proxies, so the models' "instanceof RealmObjectProxy"
 * checks are always false here.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
