package app.event;

import com.google.protobuf.Internal;

public enum EventType implements Internal.EnumLite {
  EVENT_TYPE_UNKNOWN(0),
  SESSION_START(1);

  /**
   * Numeric code returned by getNumber(); changing it changes the reported value.
   */
  private final int code;

  EventType(int code) {
    this.code = code;
  }

  @Override
  public int getNumber() {
    return code;
  }
}
