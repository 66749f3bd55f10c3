/*
 * Declares the application's custom permission names as string constants, each under the
 * application package prefix.
 */
package com.beltenor.app42.appclay.gen.app4475;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.beltenor.app42.appclay.gen.app4475.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.beltenor.app42.appclay.gen.app4475.permission.MAPS_RECEIVE";
    }
}
