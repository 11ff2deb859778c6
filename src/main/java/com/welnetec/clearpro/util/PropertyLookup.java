/*
 * Loads a properties file, located through system properties, into static maps and answers lookups
 * by property key. loadMappings opens the stream from openConfigStream and passes each entry to
 * addMapping with key and value swapped, so findValue returns the property value stored under a
 * property key. The maps are filled only through loadMappings.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PropertyLookup {

    /**
     * Maps each property key to its property value, because addMapping receives the pair swapped.
     */
    private static final Map<String, String> primaryMap = new HashMap<>();

    /**
     * Maps a property value back to a property key; when several keys share a value, the entry the
     * Properties iteration reaches first is kept.
     */
    private static final Map<String, String> keysByValue = new HashMap<>();

    // The first mapping seen for a key wins; the reverse entry is always overwritten.
    private static void addMapping(String key, String value) {
        if (!keysByValue.containsKey(key)) {
            keysByValue.put(key, value);
        }
        primaryMap.put(value, key);
    }

    // Opens the file named by a system property, else a file under a directory taken from another system property.
    private static InputStream openConfigStream() {
        // A path that is set but does not exist falls through to the directory-based lookup.
        String path = System.getProperty(StringDecoder.decode(""));
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (IOException ignored) {
                }
            }
        }

        // If the directory property is unset, the parent is treated as absent and the child
        // resolves against the working directory.
        File file = new File(
                System.getProperty(StringDecoder.decode("")),
                StringDecoder.decode("")
                        + File.separator
                        + StringDecoder.decode(""));

        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (IOException ignored) {
            }
        }
        // Null means neither file could be opened, so loadMappings leaves both maps empty.
        return null;
    }

    private static void loadMappings() {
        InputStream is = openConfigStream();
        if (is != null) {
            try {
                Properties properties = new Properties();
                properties.load(is);

                for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                    // The property value becomes addMapping's key argument and the property key
                    // its value argument.
                    addMapping((String) entry.getValue(), (String) entry.getKey());
                }

                is.close();
            } catch (Exception ignored) {
                // A failed load still closes the stream; a failure to close is only printed.
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String findValue(String key) {
        // An unknown key also yields null.
        return (key == null || key.isEmpty()) ? null : primaryMap.get(key);
    }
}
