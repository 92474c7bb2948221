// Compile-only stand-in for Play Core's extractor task, named by library fragments; nothing in the app runs it.
package packs;

public class ExtractionTask {
    public int taskId;
    public int sessionId;
    public String packName;

    public ExtractionTask() {
    }

    public ExtractionTask(int sessionId, String packName, int stage) {
        this.taskId = sessionId;
        this.sessionId = sessionId;
        this.packName = packName;
    }
}
