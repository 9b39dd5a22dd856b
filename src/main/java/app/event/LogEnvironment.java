package app.event;

import com.google.protobuf.Internal;

public enum LogEnvironment implements Internal.EnumLite {
  LOG_ENVIRONMENT_UNKNOWN(0),
  LOG_ENVIRONMENT_AUTOPUSH(1),
  LOG_ENVIRONMENT_STAGING(2),
  LOG_ENVIRONMENT_PROD(3);

  /**
   * Numeric code returned by getNumber(); changing it changes the reported value.
   */
  private final int code;

  LogEnvironment(int code) {
    this.code = code;
  }

  @Override
  public int getNumber() {
    return code;
  }
}
