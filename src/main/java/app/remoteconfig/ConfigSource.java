/*
 * A contract for fetching remote configuration with a map of request parameters. The result goes
 * to jsonHandler as a JSONObject or to messageHandler as a String. fetch takes a Resumable
 * continuation and returns an Object.
 */
package app.remoteconfig;

import app.base.UnitValue;
import app.coroutine.Resumable;
import app.function.TwoArgFunction;

import java.util.Map;

import org.json.JSONObject;

public interface ConfigSource {
    Object fetch(Map<String, String> params, TwoArgFunction<? super JSONObject, ? super Resumable<? super UnitValue>, ? extends Object> jsonHandler,
            TwoArgFunction<? super String, ? super Resumable<? super UnitValue>, ? extends Object> messageHandler, Resumable<? super UnitValue> continuation);
}
