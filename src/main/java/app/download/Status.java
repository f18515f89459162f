/*
 * The three states of a job: waiting in the queue, failed, or cancelled.
 */
package app.download;

public enum Status {
    QUEUED,
    FAILED,
    CANCELLED
}
