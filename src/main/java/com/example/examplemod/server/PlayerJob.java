/*
 * Job choices a player can hold, with KEINER as the no-job default used by JobManager.
 */
package com.example.examplemod.server;

public enum PlayerJob { KEINER, POLIZEI, FEUERWEHR, RETTUNG }
