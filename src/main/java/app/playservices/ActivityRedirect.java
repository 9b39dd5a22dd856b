/*
 * Deferred action type; each subclass supplies its own execute body.
 */
package app.playservices;

/**
 * A deferred step that sends the user on to an activity when its caller runs it.
 */
abstract class ActivityRedirect {
   public abstract void execute();
}
