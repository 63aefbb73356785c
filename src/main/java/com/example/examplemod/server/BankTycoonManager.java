/*
 * Persists the bank tycoon's two upgrade levels and a job-payout table in dorf4_bank_tycoon.json.
 * init loads the file into the public static fields, and every upgrade or payout change writes
 * them back through the Data mirror. Upgrades are paid from the Zentralbank company's balance.
 */
package com.example.examplemod.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class BankTycoonManager {

    public static int speedLevel = 1, amountLevel = 1;
    public static Map<String, Double> jobPayouts = new LinkedHashMap<>(); // name -> amount per hour

    private static class Data {
        int speedLevel = 1, amountLevel = 1;
        Map<String, Double> jobPayouts = new LinkedHashMap<>();
    }

    private static File saveFile;

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_bank_tycoon.json");
        Data d = GsonFile.load(saveFile, Data.class);
        // Missing or unreadable file: start at level 1 with no payouts.
        if (d == null) d = new Data();
        speedLevel = d.speedLevel;
        amountLevel = d.amountLevel;
        jobPayouts = d.jobPayouts;
    }

    // The next level costs 5000 * current level, paid by the Zentralbank.
    public static boolean upgradeSpeed() {
        // E.g. at speedLevel 3 the Zentralbank pays 15000 and the level becomes 4; when the
        // withdrawal fails nothing changes and nothing is saved.
        if (!CompanyManager.withdraw("Zentralbank", 5000.0 * speedLevel)) return false;
        speedLevel++;
        save();
        return true;
    }

    public static boolean upgradeAmount() {
        if (!CompanyManager.withdraw("Zentralbank", 5000.0 * amountLevel)) return false;
        amountLevel++;
        save();
        return true;
    }

    public static void setPayout(String name, double amount) {
        jobPayouts.put(name, amount);
        save();
    }

    private static void save() {
        Data d = new Data();
        d.speedLevel = speedLevel;
        d.amountLevel = amountLevel;
        d.jobPayouts = jobPayouts;
        GsonFile.save(saveFile, d);
    }
}
