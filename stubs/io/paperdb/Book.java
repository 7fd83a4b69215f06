/*
 * Stand-in for io.paperdb.Book (Paper key-value store); not served by Maven here. One file per key,
 * Java-serialized, in <files dir>/<book name>; the directory is resolved on first use, after
 * Paper.init.
 */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Book {

    private static final String EXT = ".pt";
    private final String mName;

    Book(String name) {
        mName = name;
    }

    private File dir() {
        if (Paper.sContext == null) {
            throw new PaperDbException("Paper.init is not called");
        }
        File dir = new File(Paper.sContext.getFilesDir(), mName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PaperDbException("Couldn't create directory " + dir);
        }
        return dir;
    }

    private File file(String key) {
        return new File(dir(), key + EXT);
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperDbException("Paper doesn't support writing null root values");
        }
        File file = file(key);
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            // Java serialization needs the value and everything it holds to be Serializable, else
            // the write fails with PaperDbException; Paper's Kryo stores such classes without
            // that.
            out.writeObject(value);
        } catch (Exception e) {
            tmp.delete();
            throw new PaperDbException("Couldn't save " + key, e);
        }
        if (!tmp.renameTo(file)) {
            throw new PaperDbException("Couldn't save " + key);
        }
        return this;
    }

    public synchronized <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (Exception e) {
            throw new PaperDbException("Couldn't read " + key, e);
        }
    }

    public synchronized void delete(String key) {
        File file = file(key);
        if (file.exists() && !file.delete()) {
            throw new PaperDbException("Couldn't delete " + key);
        }
    }

    public synchronized List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith(EXT)) {
                    keys.add(n.substring(0, n.length() - EXT.length()));
                }
            }
        }
        return keys;
    }
}
