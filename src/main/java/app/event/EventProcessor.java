package app.event;

import fb.c0_2;

/**
 * Single-method processor for an EventPayload; the result comes back as Object.
 */
public interface EventProcessor {
  Object process(EventPayload eventPayload, kb.d_2<? super c0_2> continuation);
}
