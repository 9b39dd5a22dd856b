/*
 * Checks DivIdKt.getActionId and ParsingErrorsKt.isRecoverable. Each listed DivBase variant yields
 * the id held in its Data. A DivBase subclass that matches no branch fails with the Kotlin
 * exception for an unmatched when. Every parsing error reason except MISSING_VALUE counts as
 * recoverable.
 */
package div.json;

import static org.junit.Assert.assertEquals;

import com.yandex.div.json.ParsingException;
import divmodel.DivBase;
import divmodel.DivBase.Data;
import kotlin.NoWhenBranchMatchedException;
import org.junit.Test;
import com.yandex.div.json.ParsingExceptionReason;

public class DivJsonTest {
    @Test
    public void actionIdComesFromEachVariantsData() {
        String ids = "";
        for (DivBase variant : new DivBase[] {new DivBase.VariantA(new Data("a")), new DivBase.VariantB(new Data("b")),
                new DivBase.VariantC(new Data("c")), new DivBase.VariantF(new Data("f")), new DivBase.VariantG(new Data("g")),
                new DivBase.VariantH(new Data("h")), new DivBase.VariantI(new Data("i")), new DivBase.VariantJ(new Data("j"))}) {
            // Ids are concatenated in array order, so the expected string also checks that each
            // variant returns its own Data's id.
            ids += DivIdKt.getActionId(variant);
        }
        assertEquals("abcfghij", ids);
    }

    @Test(expected = NoWhenBranchMatchedException.class)
    public void unlistedVariantHasNoActionId() {
        // An anonymous subclass matches none of the when's branches, so Kotlin throws
        // NoWhenBranchMatchedException.
        DivIdKt.getActionId(new DivBase() { });
    }

    @Test
    public void onlyMissingVariableInvalidValueAndTypeMismatchAreRecoverable() {
        for (ParsingExceptionReason type : ParsingExceptionReason.values()) {
            // The expected value is true for every reason except MISSING_VALUE, which alone is
            // expected to be unrecoverable.
            assertEquals(type != ParsingExceptionReason.MISSING_VALUE, ParsingErrorsKt.isRecoverable(new ParsingException(type, "x")));
        }
    }
}
