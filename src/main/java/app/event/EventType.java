package app.event;

import z5.f_2;

public enum EventType implements f_2 {
  EVENT_TYPE_UNKNOWN(0),
  SESSION_START(1);

  /**
   * Numeric code returned by y(); changing it changes the reported value.
   */
  private final int code;

  EventType(int code) {
    this.code = code;
  }

  @Override
  public int y() {
    return code;
  }
}
