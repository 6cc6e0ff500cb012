package com.crashlytics.android.answers;

/**
 * Stand-in for the crash-reporting SDK's named event (Answers), which no registry serves.
 */
public class CustomEvent {
    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
