/*
 * Current-time source in milliseconds, read by Backend and Scheduler.
 */
package app.time;

/**
 * Wall-clock time in milliseconds.
 */
public interface Clock {
    long getTime();
}
