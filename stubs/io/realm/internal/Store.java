/*
 * Stand-in for Realm's native storage core: the engine of this pure-Java io.realm replacement.
 * One Store per file holds the last committed State; a write transaction works on a copy and
 * publishes it. Each commit writes the whole file, encrypted with the configured 64-byte key
 * (AES-256/CTR with its first 32 bytes, HMAC-SHA256 with all 64), so a wrong key is refused.
 */
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmFileException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Store {

    /** Schema version of a file that has not been written yet. */
    public static final long UNVERSIONED = -1;

    private static final byte[] MAGIC = "RLMSTND1".getBytes(StandardCharsets.US_ASCII);
    private static final Map<String, Store> OPEN = new HashMap<>();
    private static final AtomicLong STAMPS = new AtomicLong();

    /** One column: its name, type and, for a LIST, the class it links to. */
    public static final class Column {
        public final String name;
        public final RealmFieldType type;
        public final String linkTarget;

        public Column(String name, RealmFieldType type, String linkTarget) {
            this.name = name;
            this.type = type;
            this.linkTarget = linkTarget;
        }
    }

    /**
     * A table. Rows are kept by key in insertion order; a row is an Object[] of String, Long or
     * long[] (link keys) and is never changed in place once stored, so readers of an older State
     * are not disturbed by a writer.
     */
    public static final class TableData {
        public final String className;
        public final List<Column> columns;
        public int primaryKey = -1;
        public final LinkedHashMap<Long, Object[]> rows;
        final HashMap<Object, Long> pkIndex;
        long nextKey;

        TableData(String className) {
            this.className = className;
            this.columns = new ArrayList<>();
            this.rows = new LinkedHashMap<>();
            this.pkIndex = new HashMap<>();
        }

        TableData(TableData other) {
            this.className = other.className;
            this.columns = new ArrayList<>(other.columns);
            this.primaryKey = other.primaryKey;
            this.rows = new LinkedHashMap<>(other.rows);
            this.pkIndex = new HashMap<>(other.pkIndex);
            this.nextKey = other.nextKey;
        }

        public int columnIndex(String name) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).name.equals(name)) return i;
            }
            return -1;
        }

        /** The key of the row whose primary key equals value (null matches a null key). */
        public Long findByPrimaryKey(Object value) {
            return pkIndex.get(value);
        }

        void reindex() {
            pkIndex.clear();
            if (primaryKey < 0) return;
            for (Map.Entry<Long, Object[]> row : rows.entrySet()) pkIndex.put(row.getValue()[primaryKey], row.getKey());
        }
    }

    /** The whole file at one version: its tables and schema version. */
    public static final class State {
        public final Map<String, TableData> tables;
        public long schemaVersion;
        /** Changes with every change of this State, so a query can tell its result is stale. */
        public long stamp = STAMPS.incrementAndGet();
        private final Set<String> owned = new HashSet<>();

        State(long schemaVersion) {
            this.tables = new LinkedHashMap<>();
            this.schemaVersion = schemaVersion;
        }

        private State(State other) {
            this.tables = new LinkedHashMap<>(other.tables);
            this.schemaVersion = other.schemaVersion;
        }

        public TableData table(String className) {
            TableData table = tables.get(className);
            if (table == null) throw new IllegalArgumentException("Class '" + className + "' is not part of this Realm.");
            return table;
        }

        /** The table, copied first if this State still shares it with the one it was copied from. */
        private TableData writable(String className) {
            stamp = STAMPS.incrementAndGet();
            TableData table = table(className);
            if (owned.add(className)) {
                table = new TableData(table);
                tables.put(className, table);
            }
            return table;
        }

        /** Stores row under key, or under a new key when key is null; returns the key. */
        public long put(String className, Long key, Object[] row) {
            TableData table = writable(className);
            if (key == null) {
                key = table.nextKey++;
            } else if (table.primaryKey >= 0) {
                table.pkIndex.remove(table.rows.get(key)[table.primaryKey]);
            }
            table.rows.put(key, row);
            if (table.primaryKey >= 0) table.pkIndex.put(row[table.primaryKey], key);
            return key;
        }

        public void set(String className, long key, int column, Object value) {
            Object[] row = table(className).rows.get(key).clone();
            row[column] = value;
            put(className, key, row);
        }

        /** Removes a row and every link to it. */
        public void delete(String className, long key) {
            TableData table = writable(className);
            Object[] row = table.rows.remove(key);
            if (table.primaryKey >= 0 && row != null) table.pkIndex.remove(row[table.primaryKey]);
            for (TableData other : new ArrayList<>(tables.values())) {
                for (int c = 0; c < other.columns.size(); c++) {
                    if (!className.equals(other.columns.get(c).linkTarget)) continue;
                    for (Map.Entry<Long, Object[]> entry : new ArrayList<>(other.rows.entrySet())) {
                        long[] links = (long[]) entry.getValue()[c];
                        long[] kept = Arrays.stream(links).filter(k -> k != key).toArray();
                        if (kept.length != links.length) set(other.className, entry.getKey(), c, kept);
                    }
                }
            }
        }

        public void createTable(String className) {
            stamp = STAMPS.incrementAndGet();
            tables.put(className, new TableData(className));
            owned.add(className);
        }

        public void removeTable(String className) {
            stamp = STAMPS.incrementAndGet();
            tables.remove(className);
        }

        /** Adds a column; existing rows get null, 0 or an empty list. */
        public void addColumn(String className, Column column) {
            TableData table = writable(className);
            table.columns.add(column);
            Object value = column.type == RealmFieldType.LIST ? new long[0] : column.type == RealmFieldType.INTEGER ? (Object) 0L : null;
            for (Map.Entry<Long, Object[]> entry : table.rows.entrySet()) {
                Object[] row = Arrays.copyOf(entry.getValue(), table.columns.size());
                row[row.length - 1] = value;
                entry.setValue(row);
            }
        }

        public void setPrimaryKey(String className, int column) {
            TableData table = writable(className);
            table.primaryKey = column;
            table.reindex();
        }

        /** Puts the columns of a table in the given order (a permutation of its column names). */
        public void reorder(String className, List<String> names) {
            TableData table = writable(className);
            int[] from = new int[names.size()];
            for (int i = 0; i < from.length; i++) from[i] = table.columnIndex(names.get(i));
            String pk = table.primaryKey < 0 ? null : table.columns.get(table.primaryKey).name;
            List<Column> columns = new ArrayList<>(table.columns);
            for (int i = 0; i < from.length; i++) table.columns.set(i, columns.get(from[i]));
            for (Map.Entry<Long, Object[]> entry : table.rows.entrySet()) {
                Object[] row = new Object[from.length];
                for (int i = 0; i < from.length; i++) row[i] = entry.getValue()[from[i]];
                entry.setValue(row);
            }
            table.primaryKey = pk == null ? -1 : names.indexOf(pk);
        }

        State copy() {
            return new State(this);
        }
    }

    public final String path;
    public final ReentrantLock writeLock = new ReentrantLock();
    /** Run after every commit on this file, from the committing thread. */
    public final List<Runnable> commitListeners = new CopyOnWriteArrayList<>();
    private final byte[] key;
    private volatile State committed;
    private int users;

    private Store(String path, byte[] key) {
        this.path = path;
        this.key = key;
        File file = new File(path);
        this.committed = file.length() > 0 ? readFile(file, key) : new State(UNVERSIONED);
    }

    /** Opens the file at path, or joins the Store already open on it. */
    public static Store acquire(String path, byte[] key) {
        synchronized (OPEN) {
            Store store = OPEN.get(path);
            if (store == null) {
                store = new Store(path, key);
                OPEN.put(path, store);
            } else if (!Arrays.equals(store.key, key)) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                        + "The encryption key differs from the one the open Realm at " + path + " uses.");
            }
            store.users++;
            return store;
        }
    }

    /** Closes this user's hold; the last one drops the Store, so the next open reads the file again. */
    public void release() {
        synchronized (OPEN) {
            if (--users == 0) OPEN.remove(path);
        }
    }

    public State committed() {
        return committed;
    }

    State beginWrite() {
        writeLock.lock();
        return committed.copy();
    }

    void publish(State state) {
        writeFile(new File(path), state, key);
        committed = state;
    }

    /** Writes state to file through a temporary file, so a failed write leaves the old file. */
    public static void writeFile(File file, State state, byte[] key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(state.schemaVersion);
            out.writeInt(state.tables.size());
            for (TableData table : state.tables.values()) {
                out.writeUTF(table.className);
                out.writeInt(table.primaryKey);
                out.writeLong(table.nextKey);
                out.writeInt(table.columns.size());
                for (Column column : table.columns) {
                    out.writeUTF(column.name);
                    out.writeUTF(column.type.name());
                    out.writeUTF(column.linkTarget == null ? "" : column.linkTarget);
                }
                out.writeInt(table.rows.size());
                for (Map.Entry<Long, Object[]> row : table.rows.entrySet()) {
                    out.writeLong(row.getKey());
                    for (Object value : row.getValue()) writeValue(out, value);
                }
            }
            out.flush();
            byte[] payload = bytes.toByteArray();
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream stream = new FileOutputStream(tmp)) {
                stream.write(MAGIC);
                stream.write(key == null ? 0 : 1);
                if (key == null) {
                    stream.write(payload);
                } else {
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(iv);
                    byte[] sealed = crypt(Cipher.ENCRYPT_MODE, key, iv, payload);
                    stream.write(iv);
                    stream.write(sealed);
                    stream.write(mac(key, iv, sealed));
                }
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException | GeneralSecurityException e) {
            throw new RealmFileException("Could not write the Realm file " + file + ": " + e, e);
        }
    }

    private static State readFile(File file, byte[] key) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new RealmFileException("Could not read the Realm file " + file + ": " + e, e);
        }
        if (data.length <= MAGIC.length || !Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC)) {
            throw new RealmFileException("Not a Realm file of this format: " + file);
        }
        boolean encrypted = data[MAGIC.length] == 1;
        int start = MAGIC.length + 1;
        byte[] payload;
        try {
            if (encrypted != (key != null)) {
                throw new RealmFileException(encrypted ? "Realm file is encrypted, but no encryption key was given: " + file
                        : "Realm file is not encrypted, but an encryption key was given: " + file);
            } else if (!encrypted) {
                payload = Arrays.copyOfRange(data, start, data.length);
            } else {
                byte[] iv = Arrays.copyOfRange(data, start, start + 16);
                byte[] sealed = Arrays.copyOfRange(data, start + 16, data.length - 32);
                if (!MessageDigest.isEqual(mac(key, iv, sealed), Arrays.copyOfRange(data, data.length - 32, data.length))) {
                    throw new RealmFileException("Realm file decryption failed (wrong encryption key?): " + file);
                }
                payload = crypt(Cipher.DECRYPT_MODE, key, iv, sealed);
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
            State state = new State(in.readLong());
            for (int t = in.readInt(); t > 0; t--) {
                TableData table = new TableData(in.readUTF());
                table.primaryKey = in.readInt();
                table.nextKey = in.readLong();
                for (int c = in.readInt(); c > 0; c--) {
                    String name = in.readUTF();
                    RealmFieldType type = RealmFieldType.valueOf(in.readUTF());
                    String target = in.readUTF();
                    table.columns.add(new Column(name, type, target.isEmpty() ? null : target));
                }
                for (int r = in.readInt(); r > 0; r--) {
                    long rowKey = in.readLong();
                    Object[] row = new Object[table.columns.size()];
                    for (int c = 0; c < row.length; c++) row[c] = readValue(in);
                    table.rows.put(rowKey, row);
                }
                table.reindex();
                state.tables.put(table.className, table);
            }
            return state;
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            throw new RealmFileException("Realm file is damaged: " + file + ": " + e, e);
        }
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof String) {
            byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(1);
            out.writeInt(utf8.length);
            out.write(utf8);
        } else if (value instanceof Long) {
            out.writeByte(2);
            out.writeLong((Long) value);
        } else {
            long[] links = (long[]) value;
            out.writeByte(3);
            out.writeInt(links.length);
            for (long link : links) out.writeLong(link);
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 0:
                return null;
            case 1:
                byte[] utf8 = new byte[in.readInt()];
                in.readFully(utf8);
                return new String(utf8, StandardCharsets.UTF_8);
            case 2:
                return in.readLong();
            default:
                long[] links = new long[in.readInt()];
                for (int i = 0; i < links.length; i++) links[i] = in.readLong();
                return links;
        }
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, 0, 32, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] mac(byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        mac.update(iv);
        return mac.doFinal(data);
    }
}
