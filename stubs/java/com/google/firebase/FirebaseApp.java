package com.google.firebase;

/**
 * Stand-in for the Firebase SDK's app class, which no registry serves; only its nested interface
 * a_2 is used (by com.google.firebase.a.a_2).
 */
public class FirebaseApp {
    /**
     * Empty; none of the SDK's FirebaseApp methods exist here.
     */
    public interface a_2 {
    }
}
