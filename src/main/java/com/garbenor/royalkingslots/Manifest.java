/*
 * Exposes one permission name as a constant string.
 */
package com.garbenor.royalkingslots;

public final class Manifest 
{

    public static final class permission 
    {
        /**
         * A compile-time constant, so referencing classes inline its value.
         */
        public static final String C2D_MESSAGE = "com.garbenor.royalkingslots.permission.C2D_MESSAGE";
    }

}
