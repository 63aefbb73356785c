/*
 * Account registry keyed by IBAN and kept in insertion order: each account holds a balance, an
 * optional owning player UUID, an optional company name and a PIN. Lookups by owner or company
 * scan the map for the first match, and the get-or-create methods add a fresh random IBAN when
 * none matches. Every change rewrites dorf4_ibans.json in full.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

public class IbanManager {

    private static class Account {
        double balance;
        String owner, company, pin; // owner: player UUID
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static File saveFile;

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_ibans.json");
        accounts.clear();
        // Loading as a LinkedHashMap keeps the file's order, which getAllBalances and the
        // first-match lookups depend on.
        Map<String, Account> m = GsonFile.load(saveFile, new TypeToken<LinkedHashMap<String, Account>>() {}.getType());
        if (m != null) accounts.putAll(m);
    }

    public static Map<String, Double> getAllBalances() {
        Map<String, Double> m = new LinkedHashMap<>();
        accounts.forEach((iban, a) -> m.put(iban, a.balance));
        return m;
    }

    public static UUID getPlayerByIban(String iban) {
        Account a = accounts.get(iban);
        // Null both for unknown IBANs and for accounts without an owner, such as company accounts.
        return a == null || a.owner == null ? null : UUID.fromString(a.owner);
    }

    public static String getCompanyIban(String name) {
        // Case-insensitive on the company name; the first matching account in map order wins.
        return find(a -> name.equalsIgnoreCase(a.company));
    }

    public static String getOrCreateCompanyIban(String name) {
        String iban = getCompanyIban(name);
        return iban != null ? iban : add(null, name);
    }

    // The player's own IBAN, made on first use.
    public static String getPlayerIban(UUID player) {
        String iban = find(a -> player.toString().equals(a.owner));
        return iban != null ? iban : add(player.toString(), null);
    }

    public static String createIban() { return add(null, null); }

    public static double getBalance(String iban) {
        Account a = accounts.get(iban);
        // Unknown IBANs read as 0.
        return a == null ? 0 : a.balance;
    }

    public static void addBalance(String iban, double amount) {
        Account a = accounts.get(iban);
        // Negative amounts withdraw, with no lower bound; an unknown IBAN is ignored.
        if (a != null) { a.balance += amount; save(); }
    }

    public static void deleteIban(String iban) {
        if (accounts.remove(iban) != null) save();
    }

    public static boolean resetPin(String iban) {
        Account a = accounts.get(iban);
        if (a == null) return false;
        a.pin = null;
        save();
        return true;
    }

    private static String find(Predicate<Account> p) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) if (p.test(e.getValue())) return e.getKey();
        return null;
    }

    private static String add(String owner, String company) {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        String iban;
        // DE followed by two zero-padded 10-digit random numbers, 22 characters in all; e.g. draws
        // 42 and 7 give DE00000000420000000007. Redrawn until unused.
        do iban = String.format("DE%010d%010d", r.nextLong(10_000_000_000L), r.nextLong(10_000_000_000L));
        while (accounts.containsKey(iban));
        Account a = new Account();
        a.owner = owner;
        a.company = company;
        accounts.put(iban, a);
        save();
        return iban;
    }

    private static void save() { GsonFile.save(saveFile, accounts); }
}
