/*
 * Holds every contract in one list loaded from dorf4_contracts.json; addContract appends and
 * saves, while callers that change a contract in place must call save themselves.
 */
package com.example.examplemod.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContractManager {

    private static final List<Contract> contracts = new ArrayList<>();
    private static File saveFile;

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_contracts.json");
        contracts.clear();
        Contract[] arr = GsonFile.load(saveFile, Contract[].class);
        if (arr != null) contracts.addAll(List.of(arr));
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<Contract> getContracts() { return contracts; }

    // Contracts whose sender is that player
    public static List<Contract> getContractsForPlayer(String name) {
        // Exact, case-sensitive match on the sender name; the result is an unmodifiable list.
        return contracts.stream().filter(c -> name.equals(c.getSenderName())).toList();
    }

    public static Contract getContract(String id) {
        // First contract with that id, or null.
        return contracts.stream().filter(c -> c.getId().equals(id)).findFirst().orElse(null);
    }

    public static void addContract(Contract contract) {
        contracts.add(contract);
        save();
    }

    public static void save() { GsonFile.save(saveFile, contracts); }
}
