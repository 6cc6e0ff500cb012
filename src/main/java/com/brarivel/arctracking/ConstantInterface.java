/*
 * Static set passed as the default when no favorites are stored.
 */
package com.brarivel.arctracking;

import java.util.HashSet;
import java.util.Set;

public interface ConstantInterface {
    public static final Set<String> favorites = new HashSet();
}
