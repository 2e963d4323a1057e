/*
 * Stand-in for the module mediator Realm's annotation processor generates: the app's model classes
 * and, for each, its persisted fields (read and written by reflection, so no proxy is needed),
 * their column types and the @PrimaryKey field.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Store;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ModelInfo {

    /** The classes of the default module, as the generated mediator would list them. */
    private static final String[] MODEL_CLASSES = {
            "com.jalnorex.khmerplaymusic.models.AllAlbumsRM",
            "com.jalnorex.khmerplaymusic.models.AllMusicRM",
            "com.jalnorex.khmerplaymusic.models.AllProductionRM",
            "com.jalnorex.khmerplaymusic.models.AllSingerRM",
            "com.jalnorex.khmerplaymusic.models.LocalSongsRM",
            "com.jalnorex.khmerplaymusic.models.PlaylistRM",
    };
    private static final Map<Class<?>, ModelInfo> BY_CLASS = new HashMap<>();
    private static List<ModelInfo> all;

    final Class<?> type;
    final String name;
    final String[] names;
    final RealmFieldType[] types;
    /** For a LIST column, the model class it links to. */
    final Class<?>[] targets;
    final int pk;
    private final Field[] fields;

    private ModelInfo(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        List<Field> persisted = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // The stub drops only static, transient and synthetic fields. Realm also leaves out
            // fields marked @Ignore, but this code never checks for that annotation, so such a
            // field becomes a column here.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
            field.setAccessible(true);
            persisted.add(field);
        }
        fields = persisted.toArray(new Field[0]);
        names = new String[fields.length];
        types = new RealmFieldType[fields.length];
        targets = new Class<?>[fields.length];
        int key = -1;
        for (int i = 0; i < fields.length; i++) {
            Class<?> fieldType = fields[i].getType();
            names[i] = fields[i].getName();
            if (fields[i].isAnnotationPresent(PrimaryKey.class)) key = i;
            if (RealmList.class.isAssignableFrom(fieldType)) {
                types[i] = RealmFieldType.LIST;
                // The first type argument is always taken as a linked model class. A RealmList of
                // String or Integer therefore becomes a link list to that class, whereas Realm
                // stores it as a list of primitive values.
                targets[i] = (Class<?>) ((ParameterizedType) fields[i].getGenericType()).getActualTypeArguments()[0];
            } else {
                types[i] = fieldType(fieldType);
                if (types[i] == null) throw new RealmException("Field type not supported: " + name + "." + names[i]);
            }
        }
        pk = key;
    }

    /**
     * Only String and the integer types map to a column here; anything else gives null. Realm also
     * supports boolean, float, double, Date, byte[] and others.
     */
    static RealmFieldType fieldType(Class<?> type) {
        if (type == String.class) return RealmFieldType.STRING;
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class) {
            return RealmFieldType.INTEGER;
        }
        return null;
    }

    static synchronized List<ModelInfo> all() {
        if (all == null) {
            List<ModelInfo> models = new ArrayList<>();
            for (String className : MODEL_CLASSES) {
                try {
                    ModelInfo model = new ModelInfo(Class.forName(className, true, ModelInfo.class.getClassLoader()));
                    BY_CLASS.put(model.type, model);
                    models.add(model);
                } catch (ClassNotFoundException e) {
                    throw new RealmException("Model class missing: " + className, e);
                }
            }
            all = models;
        }
        return all;
    }

    static ModelInfo of(Class<?> type) {
        all();
        ModelInfo model = BY_CLASS.get(type);
        if (model == null) throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm.");
        return model;
    }

    int column(String field) {
        int index = Arrays.asList(names).indexOf(field);
        if (index < 0) throw new IllegalArgumentException("Invalid field name: '" + field + "' not found in class '" + name + "'.");
        return index;
    }

    Object newInstance() {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + name, e);
        }
    }

    /** The object's field values as stored: text, Long for integers; a list field as it is. */
    Object[] read(Object object) {
        Object[] values = new Object[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                Object value = fields[i].get(object);
                values[i] = types[i] == RealmFieldType.INTEGER && value != null ? (Object) ((Number) value).longValue() : value;
            }
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read " + name, e);
        }
        return values;
    }

    void set(Object object, int column, Object value) {
        Class<?> fieldType = fields[column].getType();
        if (value instanceof Long && (fieldType == int.class || fieldType == Integer.class)) value = ((Long) value).intValue();
        if (value instanceof Long && (fieldType == short.class || fieldType == Short.class)) value = ((Long) value).shortValue();
        if (value instanceof Long && (fieldType == byte.class || fieldType == Byte.class)) value = ((Long) value).byteValue();
        try {
            fields[column].set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not write " + name, e);
        }
    }

    /** A new row holding the values a new model instance starts with (its default values). */
    Object[] defaults() {
        Object[] row = read(newInstance());
        for (int i = 0; i < row.length; i++) {
            if (types[i] == RealmFieldType.LIST) row[i] = new long[0];
        }
        return row;
    }

    /** A value of the JSON object as this column stores it (text is taken with getString). */
    Object fromJson(JSONObject json, int column) throws JSONException {
        return types[column] == RealmFieldType.STRING ? json.getString(names[column]) : (Object) json.getLong(names[column]);
    }

    /** A stored primary key value in the type the table keeps. */
    Object key(Object value) {
        if (value == null || types[pk] == RealmFieldType.STRING) return value;
        return ((Number) value).longValue();
    }

    void createTable(Store.State state) {
        state.createTable(name);
        for (int i = 0; i < names.length; i++) {
            state.addColumn(name, new Store.Column(names[i], types[i], targets[i] == null ? null : targets[i].getSimpleName()));
        }
        if (pk >= 0) state.setPrimaryKey(name, pk);
    }

    /**
     * Checks that the stored schema holds every model with exactly its fields, types and primary
     * key, and puts each table's columns in the model's field order.
     */
    static void validate(Store.State state, String path) {
        List<String> errors = new ArrayList<>();
        for (ModelInfo model : all()) {
            Store.TableData table = state.tables.get(model.name);
            if (table == null) {
                errors.add("Class '" + model.name + "' has been added.");
                continue;
            }
            int before = errors.size();
            for (int i = 0; i < model.names.length; i++) {
                int c = table.columnIndex(model.names[i]);
                String target = model.targets[i] == null ? null : model.targets[i].getSimpleName();
                if (c < 0) {
                    errors.add("Property '" + model.name + "." + model.names[i] + "' has been added.");
                } else if (table.columns.get(c).type != model.types[i] || !java.util.Objects.equals(table.columns.get(c).linkTarget, target)) {
                    errors.add("Property '" + model.name + "." + model.names[i] + "' has been changed from '"
                            + table.columns.get(c).type + "' to '" + model.types[i] + "'.");
                }
            }
            for (Store.Column column : table.columns) {
                if (!Arrays.asList(model.names).contains(column.name)) {
                    errors.add("Property '" + model.name + "." + column.name + "' has been removed.");
                }
            }
            String storedKey = table.primaryKey < 0 ? null : table.columns.get(table.primaryKey).name;
            String modelKey = model.pk < 0 ? null : model.names[model.pk];
            if (!java.util.Objects.equals(storedKey, modelKey)) {
                errors.add("Primary Key for class '" + model.name + "' has been changed from '" + storedKey + "' to '" + modelKey + "'.");
            }
            if (errors.size() == before && !Arrays.asList(model.names).equals(columnNames(table))) {
                state.reorder(model.name, Arrays.asList(model.names));
            }
        }
        if (!errors.isEmpty()) {
            throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:\n- " + String.join("\n- ", errors));
        }
    }

    private static List<String> columnNames(Store.TableData table) {
        List<String> names = new ArrayList<>();
        for (Store.Column column : table.columns) names.add(column.name);
        return names;
    }
}
