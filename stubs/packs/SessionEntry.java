// Compile-only stand-in for Play Core's extractor session, named by library fragments; nothing in the app runs it.
package packs;

public class SessionEntry {
    public SessionRecord record;
    public int packVersion;
}
