/*
 * Returns the status unchanged and ignores the pack name; reused through INSTANCE.
 */
package packs;

public final class PassthroughCodeMapper implements CodeMapper {
    public static final PassthroughCodeMapper INSTANCE = new PassthroughCodeMapper();

    @Override
    public final int map(int status, String packName) {
        return status;
    }
}
