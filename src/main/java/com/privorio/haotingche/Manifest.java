/*
 * Holds three permission name strings, grouped in a nested permission class so other code can
 * refer to them by constant.
 */
package com.privorio.haotingche;

public final class Manifest {
	
	public static final class permission {
        public static final String C2D_MESSAGE = "com.privorio.haotingche.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.privorio.haotingche.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.privorio.haotingche.push.permission.MESSAGE";
    }

}
