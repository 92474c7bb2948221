// Compile-only stand-in for Play Core's extractor session state, named by library fragments; nothing in the app runs it.
package packs;

public class SessionRecord {
    public int status;
    public String packName;
    public long timestamp;
}
