// Compile-only stand-in for a Play Core extractor task, named by library fragments; nothing in the app runs it.
package packs;

public class ExtractorTask3 extends ExtractionTask {
}
