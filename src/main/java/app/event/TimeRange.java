/*
 * Describes a span by its start time and end time, both longs.
 */
package app.event;

public interface TimeRange {
  long getStartTime();

  long getEndTime();
}
