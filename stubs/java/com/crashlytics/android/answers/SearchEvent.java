package com.crashlytics.android.answers;

/**
 * Stand-in for the crash-reporting SDK's search event (Answers), which no registry serves.
 */
public class SearchEvent {
}
