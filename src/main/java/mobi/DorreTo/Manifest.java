package mobi.DorreTo;

public final class Manifest {
    /**
     * Permission string must start with APPLICATION_ID, "com.ixletro.craft.minicraft".
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixletro.craft.minicraft.permission.C2D_MESSAGE";
    }
}
