/*
 * Returns the id stored in a DivBase's data by testing it against each handled variant in turn and
 * reading that variant's data; getActionId is the public entry point.
 */
package div.json;

import kotlin.NoWhenBranchMatchedException;

import divmodel.DivBase;

public final class DivIdKt {
    private static final String getActionIdOf(DivBase divBase) {
        if (divBase instanceof DivBase.VariantB) {
            return ((DivBase.VariantB) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantG) {
            return ((DivBase.VariantG) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantH) {
            return ((DivBase.VariantH) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantI) {
            return ((DivBase.VariantI) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantC) {
            return ((DivBase.VariantC) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantJ) {
            return ((DivBase.VariantJ) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantF) {
            return ((DivBase.VariantF) divBase).getData().id;
        }
        if (divBase instanceof DivBase.VariantA) {
            return ((DivBase.VariantA) divBase).getData().id;
        }
        // A DivBase that matches none of the listed variants throws NoWhenBranchMatchedException
        // instead of returning an id. A null argument fails every instanceof test, so it also ends
        // here.
        throw new NoWhenBranchMatchedException();
    }

    public static final String getActionId(DivBase divBase) {
        return getActionIdOf(divBase);
    }
}
