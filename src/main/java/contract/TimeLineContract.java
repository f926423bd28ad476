/*
 * start sets the line running between the two times, and stop halts it. Showing and hiding come
 * from VisibilityContract.
 */
package contract;

/** A line that runs out from a start to an end time (ms since the epoch). */
public interface TimeLineContract extends VisibilityContract {
    void start(long startTime, long endTime);

    void stop();
}
