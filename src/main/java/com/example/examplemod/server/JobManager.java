/*
 * In-memory job per player, defaulting to KEINER when none is set; nothing is persisted.
 */
package com.example.examplemod.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JobManager {

    private static final Map<UUID, PlayerJob> jobs = new HashMap<>();

    public static PlayerJob getJob(UUID player) { return jobs.getOrDefault(player, PlayerJob.KEINER); }

    public static void setJob(UUID player, PlayerJob job) { jobs.put(player, job); }
}
