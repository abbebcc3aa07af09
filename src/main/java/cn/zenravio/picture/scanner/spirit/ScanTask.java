/*
 * Bundles one RandomAccessSource with the list of DetectRequest items found in it. Both fields are
 * final and public, and the getters hand out the same objects, so the list is shared rather than
 * copied.
 */
package cn.zenravio.picture.scanner.spirit;

import java.util.ArrayList;
import java.util.List;

/**
 * One scan of a source: the items found go into the results, which callers lock while adding.
 */
public class ScanTask {

    public final RandomAccessSource source;
    public final List<DetectRequest> results = new ArrayList<DetectRequest>();

    public ScanTask(RandomAccessSource source) {
        this.source = source;
    }

    public RandomAccessSource getSource() {
        return source;
    }

    public List<DetectRequest> getResults() {
        return results;
    }

    /**
     * Asked by a running scan whether to stop or wait.
     */
    public interface Control {
        boolean isStopped();

        boolean isPaused();
    }
}
