/*
 * Per-company income amounts, read from dorf4mod/company_config.json and rewritten on each change;
 * names are lower-cased on both lookup and store, so callers may use any case.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CompanyConfig {

    private static final Map<String, Double> incomes = new HashMap<>(); // lower-case name -> income per cycle
    private static File configFile;

    public static void init(File configDir) {
        configFile = new File(configDir, "dorf4mod/company_config.json");
        incomes.clear();
        Map<String, Double> m = GsonFile.load(configFile, new TypeToken<Map<String, Double>>() {}.getType());
        // Keys from the file are taken as written, so only lower-case entries there can be found.
        if (m != null) incomes.putAll(m);
    }

    public static double getCompanyIncome(String name) {
        return incomes.getOrDefault(name.toLowerCase(), 0.0);
    }

    public static void setCompanyIncome(String name, double amount) {
        incomes.put(name.toLowerCase(), amount);
        GsonFile.save(configFile, incomes);
    }
}
