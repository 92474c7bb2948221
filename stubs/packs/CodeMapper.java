// Compile-only stand-in for Play Core's status translator, named by library fragments; nothing in the app runs it.
package packs;

public interface CodeMapper {
    int map(int status, String packName);
}
