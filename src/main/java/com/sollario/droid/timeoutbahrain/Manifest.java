/*
 * Exposes the app's package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.sollario.droid.timeoutbahrain;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.sollario.droid.timeoutbahrain.permission.C2D_MESSAGE"; 
    }

}
