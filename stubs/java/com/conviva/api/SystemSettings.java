// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api;

/** Logging and exception settings of the Conviva system. */
public class SystemSettings {
    public enum LogLevel { DEBUG, INFO, WARNING, ERROR }

    public LogLevel logLevel = LogLevel.ERROR;
    public boolean allowUncaughtExceptions;
}
