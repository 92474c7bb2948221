package resources;

/* Attribute resource ids. */
public final class ResourceIds {
    /**
     * Fixed attribute ids; changing one changes which attribute is looked up.
     */
    public static final int[] ATTRS = {2130968706, 2130968806, 2130969359};
}
