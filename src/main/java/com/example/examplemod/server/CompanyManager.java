/*
 * Keeps all companies in memory, keyed by lower-cased name, and mirrors them to a pretty-printed
 * JSON array in dorf4_companies.json. init must run first, because it sets the file and loads it;
 * until then save does nothing. The mutating helpers rewrite the whole file after a successful
 * change, and payCompanies saves once after crediting every company. A new company gets its IBAN
 * from IbanManager and its periodic income from CompanyConfig. Members are kept per company with
 * the rank stored as an enum name string.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyManager {

    /**
     * Member keeps only the enum name(); displayName holds the label with spaces and dots.
     */
    public enum Rank {
        AZUBI("Azubi"), MITARBEITER("Mitarbeiter"), AUSBILDER("Ausbilder"),
        STV_INHABER("Stv. Inhaber"), INHABER("Inhaber");
        public final String displayName;
        Rank(String n) { this.displayName = n; }
    }

    public static class Member {
        public String playerName;
        public String playerUuid;
        public String rank;
        public double salary;
        /**
         * Marked transient, so Gson neither writes nor reads it and it is false after every load.
         */
        public transient boolean isOnlineAndOnDuty;

        /**
         * The no-argument constructor lets Gson build instances from JSON.
         */
        public Member() {}

        public Member(String playerName, String playerUuid, Rank rank, double salary) {
            this.playerName = playerName;
            this.playerUuid = playerUuid;
            this.rank = rank.name();
            this.salary = salary;
            this.isOnlineAndOnDuty = false;
        }
    }

    public static class Company {
        public String name;
        public String password;
        public String iban;
        public double balance;
        public List<Member> members = new ArrayList<>();
        public double periodicIncome;

        public Company() {}

        public Company(String name, String password, String iban, double periodicIncome) {
            this.name = name;
            this.password = password;
            this.iban = iban;
            this.balance = 0;
            this.periodicIncome = periodicIncome;
        }

        public Member getMember(UUID uuid) {
            // The UUID string is compared case-insensitively against the stored playerUuid, and
            // the first match wins.
            return members.stream().filter(m -> m.playerUuid.equalsIgnoreCase(uuid.toString())).findFirst().orElse(null);
        }

        public boolean isMember(UUID uuid) { return getMember(uuid) != null; }

        public boolean isInhaber(UUID uuid) {
            Member m = getMember(uuid);
            // Accepts the enum names and several spelled-out forms, so either owner rank passes
            // however the string was written; for example, "Stv. Inhaber" and "STV_INHABER" both
            // return true.
            return m != null && (m.rank.equalsIgnoreCase(Rank.INHABER.name()) || m.rank.equalsIgnoreCase(Rank.STV_INHABER.name())
                    || m.rank.equalsIgnoreCase("inhaber") || m.rank.equalsIgnoreCase("stv. inhaber")
                    || m.rank.equalsIgnoreCase("stv_inhaber"));
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, Company> companies = new ConcurrentHashMap<>();
    private static File saveFile;

    public static void init(File configDir) {
        // Only sets the path and loads the file; a save before this call does nothing because
        // saveFile is still null.
        saveFile = new File(configDir, "dorf4_companies.json");
        load();
    }

    public static boolean createCompany(String name, String password) {
        // Names are unique ignoring case: "Baecker" and "baecker" share one key, so the second
        // create returns false.
        if (companies.containsKey(name.toLowerCase())) return false;
        String iban = IbanManager.getOrCreateCompanyIban(name);
        double income = CompanyConfig.getCompanyIncome(name);
        // The stored name keeps its original case while the map key is lower-cased.
        companies.put(name.toLowerCase(), new Company(name, password, iban, income));
        save();
        return true;
    }

    public static boolean deleteCompany(String name) {
        // The Zentralbank cannot be deleted, whatever letter case is used.
        if (name.equalsIgnoreCase("Zentralbank")) return false;
        if (!companies.containsKey(name.toLowerCase())) return false;
        companies.remove(name.toLowerCase());
        save();
        return true;
    }

    public static Company getCompany(String name) {
        return companies.get(name.toLowerCase());
    }

    public static Collection<Company> getAllCompanies() { return companies.values(); }

    public static boolean authenticate(String name, String password) {
        Company c = getCompany(name);
        return c != null && c.password.equals(password);
    }

    public static boolean addMember(String companyName, String playerName, String playerUuid, Rank rank, double salary) {
        Company c = getCompany(companyName);
        if (c == null) return false;
        // Re-adding a player replaces their old entry, so this also changes rank and salary; the
        // UUID match here is case-sensitive, unlike in getMember.
        c.members.removeIf(m -> m.playerUuid.equals(playerUuid));
        c.members.add(new Member(playerName, playerUuid, rank, salary));
        save();
        return true;
    }

    public static boolean removeMember(String companyName, String playerUuid) {
        Company c = getCompany(companyName);
        if (c == null) return false;
        boolean removed = c.members.removeIf(m -> m.playerUuid.equals(playerUuid));
        if (removed) save();
        return removed;
    }

    public static boolean setSalary(String companyName, String playerUuid, double salary) {
        Company c = getCompany(companyName);
        if (c == null) return false;
        // playerUuid must parse as a UUID; a malformed string makes UUID.fromString throw
        // IllegalArgumentException.
        Member m = c.getMember(UUID.fromString(playerUuid));
        if (m == null) return false;
        m.salary = salary;
        save();
        return true;
    }

    public static void addBalance(String companyName, double amount) {
        Company c = getCompany(companyName);
        if (c != null) { c.balance += amount; save(); }
    }

    public static boolean withdraw(String companyName, double amount) {
        Company c = getCompany(companyName);
        // A withdrawal succeeds when the balance is at least the amount: 50 from 50 leaves 0,
        // while 50.01 from 50 fails and changes nothing.
        if (c != null && !(c.balance < amount)) { c.balance -= amount; save(); return true; }
        return false;
    }

    public static void payCompanies() {
        for (Company c : companies.values()) {
            // Each call adds every company's periodicIncome once, then the file is written a
            // single time.
            c.balance += c.periodicIncome;
        }
        save();
    }

    private static void load() {
        // A missing file leaves the map empty; read or parse errors are printed, and whatever was
        // already put into the map stays.
        if (saveFile == null || !saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            Company[] arr = GSON.fromJson(r, Company[].class);
            // Entries are re-keyed by lower-cased name, so a later duplicate name in the file
            // overwrites an earlier one.
            if (arr != null) for (Company c : arr) companies.put(c.name.toLowerCase(), c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        if (saveFile == null) return;
        try {
            saveFile.getParentFile().mkdirs();
            try (Writer w = new FileWriter(saveFile)) {
                // Writes the values as a plain array, the Company[] shape that load expects.
                GSON.toJson(companies.values().toArray(), w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shutdown() { save(); }
}
