/*
 * A hidden, empty final class that implements FirebaseApp.a_2.
 */
package com.google.firebase.a;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.FirebaseApp;

@Hide
public final class a_2 implements FirebaseApp.a_2 {
}
