// Stand-in for DivKit's parsing error kinds (not served here): the three the code names, and a
// missing value.
package com.yandex.div.json;

public enum ParsingExceptionReason {
    MISSING_VALUE,
    MISSING_VARIABLE,
    INVALID_VALUE,
    TYPE_MISMATCH
}
