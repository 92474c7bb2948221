// Compile-only stand-in for a Play Core extractor task, named by library fragments; nothing in the app runs it.
package packs;

public class TripleArgs extends ExtractionTask {
    public Object first;
    public Object second;
    public Object third;
}
