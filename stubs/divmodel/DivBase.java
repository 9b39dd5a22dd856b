// Stand-in for DivKit's sealed div base (not served here): the variants the code names, each
// holding data with an id.
package divmodel;

public abstract class DivBase {
    public static final class Data {
        public final String id;

        public Data(String id) {
            this.id = id;
        }
    }

    abstract static class Variant extends DivBase {
        private final Data data;

        Variant(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }
    }

    public static final class VariantA extends Variant {
        public VariantA(Data data) {
            super(data);
        }
    }

    public static final class VariantB extends Variant {
        public VariantB(Data data) {
            super(data);
        }
    }

    public static final class VariantC extends Variant {
        public VariantC(Data data) {
            super(data);
        }
    }

    public static final class VariantF extends Variant {
        public VariantF(Data data) {
            super(data);
        }
    }

    public static final class VariantG extends Variant {
        public VariantG(Data data) {
            super(data);
        }
    }

    public static final class VariantH extends Variant {
        public VariantH(Data data) {
            super(data);
        }
    }

    public static final class VariantI extends Variant {
        public VariantI(Data data) {
            super(data);
        }
    }

    public static final class VariantJ extends Variant {
        public VariantJ(Data data) {
            super(data);
        }
    }
}
