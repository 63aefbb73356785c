/*
 * In-memory set of players currently on duty; nothing is saved, so everyone is off duty after a
 * restart.
 */
package com.example.examplemod.server;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JobDutyManager {

    private static final Set<UUID> onDuty = new HashSet<>();

    public static boolean isOnDuty(UUID player) { return onDuty.contains(player); }

    public static void setOnDuty(UUID player, boolean duty) {
        if (duty) onDuty.add(player); else onDuty.remove(player);
    }
}
