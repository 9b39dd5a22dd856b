package app.http;

import okio.Sink;
import okio.Source;

import app.net.Request;
import app.net.Response;

import app.connection.ExchangeFinder;

/** Encodes HTTP requests and decodes HTTP responses. */
public interface ExchangeCodec {

  ExchangeFinder getExchangeFinder();

  /** Returns a sink to which the request body is written. */
  Sink openRequestBody(Request request, long contentLength);

  void writeRequestHeaders(Request request);

  void flushRequest();

  void finishRequest();

  /**
   * Returns a builder rather than a finished Response, so the caller can fill in the rest.
   */
  Response.Builder readResponseHeaders(boolean expectContinue);

  /** Returns a source that reads the response body. */
  Source openResponseBody(Response response);

  /** Cancels this stream. */
  void cancel();

  long contentLength(Response response);
}
