/*
 * Keeps each player's first and last character name by UUID, loaded from dorf4_characters.json on
 * init; each set replaces the player's entry and rewrites the whole file.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CharacterManager {

    public static class Character {
        public String vorname, nachname;

        public String getFullName() { return vorname + " " + nachname; }
    }

    private static final Map<UUID, Character> characters = new HashMap<>();
    private static File saveFile;

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_characters.json");
        characters.clear();
        // The TypeToken keeps the UUID key type, so Gson restores UUID keys rather than strings.
        Map<UUID, Character> m = GsonFile.load(saveFile, new TypeToken<Map<UUID, Character>>() {}.getType());
        if (m != null) characters.putAll(m);
    }

    /**
     * Null when the player has no character.
     */
    public static Character getCharacter(UUID player) { return characters.get(player); }

    public static void setCharacter(UUID player, String vorname, String nachname) {
        Character c = new Character();
        c.vorname = vorname;
        c.nachname = nachname;
        characters.put(player, c);
        GsonFile.save(saveFile, characters);
    }
}
