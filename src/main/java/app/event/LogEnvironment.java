package app.event;

import z5.f_2;

public enum LogEnvironment implements f_2 {
  LOG_ENVIRONMENT_UNKNOWN(0),
  LOG_ENVIRONMENT_AUTOPUSH(1),
  LOG_ENVIRONMENT_STAGING(2),
  LOG_ENVIRONMENT_PROD(3);

  /**
   * Numeric code returned by y(); changing it changes the reported value.
   */
  private final int code;

  LogEnvironment(int code) {
    this.code = code;
  }

  @Override
  public int y() {
    return code;
  }
}
