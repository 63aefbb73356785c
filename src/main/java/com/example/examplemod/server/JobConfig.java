/*
 * Keeps an in-memory list of job definitions backed by a pretty-printed JSON array in a dorf4mod
 * config folder, and seeds that file with five default jobs when it does not exist yet. init must
 * run first, because it sets the static configFile that load and save depend on. After a
 * successful read, load makes sure a job with id bank exists and saves the file again if it had to
 * add one. Lookups by id or by emergency number then read the shared static list.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class JobConfig {

    /**
     * One job as stored in the JSON array; any field not set by the code keeps its default here,
     * so a job without an emergency number keeps notruf_nummer null.
     */
    public static final class JobEntry {
        public String  id             = "keiner";
        public String  anzeigename    = "Buerger";
        public int     gehalt         = 0;
        public String  notruf_nummer = null;   // z.B. "110", null = kein Notruf
        public String  farbe         = "#AAAAAA";
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared by every static method: writeDefaults and the bank check append to it, and load
     * replaces its contents.
     */
    private static final List<JobEntry> jobs = new ArrayList<>();
    /**
     * Stays null until init runs; save does nothing while it is null.
     */
    private static File configFile;

    // -------------------------------------------------------
    //  Init
    // -------------------------------------------------------
    public static void init(File configDir) {
        File modDir = new File(configDir, "dorf4mod");
        // Creates the folder and any missing parents so the JSON file can be written inside it.
        if (!modDir.exists()) modDir.mkdirs();

        configFile = new File(modDir, "jobs_config.json");

        // Defaults are written only when no file exists; an existing file is left as it is for
        // load to read.
        if (!configFile.exists()) {
            writeDefaults();
        }
        // Runs in both cases; right after writeDefaults it clears the list and reads back what was
        // just saved.
        load();
    }

    // -------------------------------------------------------
    //  Standard-Jobs
    // -------------------------------------------------------
    private static void writeDefaults() {
        List<JobEntry> defaults = new ArrayList<>();

        JobEntry polizei = new JobEntry();
        polizei.id             = "polizei";
        polizei.anzeigename    = "Polizei";
        polizei.gehalt         = 70;
        polizei.notruf_nummer = "110";
        polizei.farbe          = "#3399FF";
        defaults.add(polizei);

        JobEntry feuerwehr = new JobEntry();
        feuerwehr.id             = "feuerwehr";
        feuerwehr.anzeigename    = "Feuerwehr";
        feuerwehr.gehalt         = 70;
        feuerwehr.notruf_nummer = "112";
        feuerwehr.farbe          = "#FF3333";
        defaults.add(feuerwehr);

        // Justiz and arzt keep the default colour #AAAAAA and a null emergency number.
        JobEntry justiz = new JobEntry();
        justiz.id           = "justiz";
        justiz.anzeigename  = "Justiz";
        justiz.gehalt       = 100;
        defaults.add(justiz);

        JobEntry arzt = new JobEntry();
        arzt.id             = "arzt";
        arzt.anzeigename    = "Krankenhaus";
        arzt.gehalt         = 80;
        defaults.add(arzt);

        JobEntry bank = new JobEntry();
        bank.id             = "bank";
        bank.anzeigename    = "Zentralbank";
        bank.gehalt         = 120;
        bank.farbe          = "#EAB308";
        defaults.add(bank);

        // Appends to whatever the list already holds rather than replacing it, and save then
        // writes the whole list.
        jobs.addAll(defaults);
        save();
    }

    // -------------------------------------------------------
    //  Laden / Speichern
    // -------------------------------------------------------
    public static void load() {
        if (!configFile.exists()) return;
        try (Reader r = new FileReader(configFile)) {
            Type t = new TypeToken<List<JobEntry>>() {}.getType();
            // Gson returns null for an empty file, in which case the current list is kept instead
            // of being cleared.
            List<JobEntry> list = GSON.fromJson(r, t);
            if (list != null) { jobs.clear(); jobs.addAll(list); }

            // "bank" Job nachträglich hinzufügen wenn nicht vorhanden
            boolean hasBank = jobs.stream().anyMatch(j -> j.id.equalsIgnoreCase("bank"));
            // Files without a bank entry get one with the same values writeDefaults uses, and the
            // file is rewritten at once so the addition persists.
            if (!hasBank) {
                JobEntry bank = new JobEntry();
                bank.id          = "bank";
                bank.anzeigename = "Zentralbank";
                bank.gehalt      = 120;
                bank.farbe       = "#EAB308";
                jobs.add(bank);
                save();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void save() {
        // Overwrites the whole file with the current list; an I/O failure is only printed and the
        // in-memory list is unchanged.
        if (configFile == null) return;
        try (Writer w = new FileWriter(configFile)) {
            GSON.toJson(jobs, w);
        } catch (Exception e) { e.printStackTrace(); }
    }

    // -------------------------------------------------------
    //  Getter
    // -------------------------------------------------------
    public static List<JobEntry> getJobs() { return new ArrayList<>(jobs); }

    /**
     * Case-insensitive lookup that returns 0 for unknown ids: with the defaults,
     * getSalary("POLIZEI") gives 70 and getSalary("koch") gives 0. With duplicate ids, the first
     * one in list order wins.
     */
    public static int getSalary(String jobId) {
        return jobs.stream()
                .filter(j -> j.id.equalsIgnoreCase(jobId))
                .map(j -> j.gehalt)
                .findFirst().orElse(0);
    }

    /**
     * Same case-insensitive, first-match rule as getSalary, but returns an empty Optional instead
     * of 0 when nothing matches.
     */
    public static Optional<JobEntry> getById(String id) {
        return jobs.stream().filter(j -> j.id.equalsIgnoreCase(id)).findFirst();
    }

    /**
     * Gibt den Job zurück der für die gegebene Notruf-Nummer zuständig ist.
     * Beispiel: "110" → Polizei, "112" → Feuerwehr
     */
    public static Optional<JobEntry> getByNotrufNummer(String nummer) {
        // Matching is exact and case-sensitive; nummer must not be null because equals is called
        // on it, and entries whose notruf_nummer is null never match.
        return jobs.stream()
                .filter(j -> nummer.equals(j.notruf_nummer))
                .findFirst();
    }
}
