/*
 * Loads the system build.prop file under Environment.getRootDirectory() into one Properties object
 * at construction, then forwards every query to that object. The file is read once per instance,
 * so load() rereads it on each call. A missing or unreadable file surfaces as the constructor's
 * IOException.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

    /**
     * Public and shared by every accessor, so a change made through it is seen by all of them,
     * including the live key, value and entry views they return.
     */
    public final Properties props;

    public BuildProperties() throws IOException {
        Properties properties = new Properties();
        this.props = properties;
        // try-with-resources closes the stream even when load throws on malformed input.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public static BuildProperties load() throws IOException {
        return new BuildProperties();
    }

    public boolean containsKey(Object key) {
        return this.props.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return this.props.containsValue(value);
    }

    public Enumeration<Object> getKeys() {
        return this.props.keys();
    }

    public Set<Object> getKeySet() {
        return this.props.keySet();
    }

    public int size() {
        return this.props.size();
    }

    public Collection<Object> getValues() {
        return this.props.values();
    }

    public Set<Map.Entry<Object, Object>> getEntries() {
        return this.props.entrySet();
    }

    public boolean isEmpty() {
        return this.props.isEmpty();
    }

    public String getProperty(String key) {
        return this.props.getProperty(key);
    }

    /**
     * Returns defaultValue when key is absent.
     */
    public String getProperty(String key, String defaultValue) {
        return this.props.getProperty(key, defaultValue);
    }
}
