/*
 * Loads a JSON file into a given type, or writes an object as pretty-printed JSON, printing and
 * swallowing any exception.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

// Gson file load/save shared by the persistent managers of this package.
class GsonFile {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static <T> T load(File file, Type type) {
        // Returns null for a missing file or a failed read or parse, which each manager's init
        // treats as empty state.
        if (file.exists()) try (Reader r = new FileReader(file)) {
            return GSON.fromJson(r, type);
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    static void save(File file, Object data) {
        // Skipped when the owning manager has not been initialised.
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (Writer w = new FileWriter(file)) {
            GSON.toJson(data, w);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
