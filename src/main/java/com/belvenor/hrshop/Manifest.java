/*
 * Holds one custom permission name as a string constant for code to reference.
 */
package com.belvenor.hrshop;

public final class Manifest {


    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belvenor.hrshop.permission.JPUSH_MESSAGE";
    }
}
