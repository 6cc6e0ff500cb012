package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit (Crashlytics), which no registry serves. It is only handed
 * to a.a.a.a.c.a(...) at start.
 */
public class Crashlytics {
}
