/*
 * Stand-in for io.realm.internal.OsObjectSchemaInfo: a class name and its persisted properties in
 * order, built by the generated proxies in app.data.realm.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {

    private final String className;
    private final List<String> properties;

    private OsObjectSchemaInfo(String className, List<String> properties) {
        this.className = className;
        this.properties = properties;
    }

    public String getClassName() {
        return className;
    }

    public long getMaxColumnIndex() {
        return properties.size() - 1;
    }

    long getPropertyIndex(String name) {
        int index = properties.indexOf(name);
        if (index < 0) throw new IllegalStateException("Property '" + name + "' cannot be found in " + className);
        return index;
    }

    public static class Builder {
        private final String className;
        private final List<String> properties;

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = className;
            this.properties = new ArrayList<>(persistedPropertyCapacity);
        }

        /**
         * Only the name is kept; type, primary key, index and required flags are ignored here,
         * unlike Realm, which records them in the native schema.
         */
        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            properties.add(name);
            return this;
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
            properties.add(name);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, properties);
        }
    }
}
