/*
 * Returns the status unchanged and ignores the pack name; reused through INSTANCE.
 */
package packs;

public final class IdentityCodeMapper implements CodeMapper {
    public static final IdentityCodeMapper INSTANCE = new IdentityCodeMapper();

    @Override
    public final int map(int status, String packName) {
        return status;
    }
}
