/*
 * Holds twenty-one strings, an extra object, a count and four flags, and exposes them read-only
 * through the PacketRainModel getters. Values are usually gathered in the nested PacketSprite
 * builder with chained setters, and build() then copies them into a new instance through the
 * private constructor. The public no-argument constructor instead leaves every field at its Java
 * default. Nothing in the class assigns a field after construction, so each instance keeps the
 * values it started with.
 */
package com.ss.android.downloadad.ad.model;

public class PacketRain implements com.ss.android.download.api.model.PacketRainModel {

    private String field1;
    private String field2;
    private String field3;
    private String field4;
    private String field5;
    private String field6;
    private String field7;
    private String field8;
    private String field9;
    private String field10;
    private String field11;
    private String field12;
    private String field13;
    private String field14;
    private String field15;
    private String field16;
    private String field17;
    private String field18;
    private String field19;
    private String field20;

    /**
     * Marked transient, so Java serialization skips it and a restored copy holds null; the builder
     * never sets it anyway, so it is null from either constructor.
     */
    private transient Object extra;
    /**
     * Stays 0 unless setCount was called on the builder.
     */
    private int count;

    /**
     * The defaults here are all false, and only the no-argument constructor keeps them; an
     * instance from PacketSprite gets the builder's defaults instead, where the first three are
     * true.
     */
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private String field21;

    /**
     * Copies every builder field one by one, so the instance is a snapshot: setter calls made
     * later on the same builder do not reach it. A new field must be added here as well as in
     * PacketSprite, or it silently stays at its default.
     */
    private PacketRain(PacketRain.PacketSprite sprite) {
        field1 = sprite.field1;
        field2 = sprite.field2;
        field3 = sprite.field3;
        field4 = sprite.field4;
        field5 = sprite.field5;
        field6 = sprite.field6;
        field7 = sprite.field7;
        field8 = sprite.field8;
        field9 = sprite.field9;
        field10 = sprite.field10;
        field11 = sprite.field11;
        field12 = sprite.field12;
        field13 = sprite.field13;
        field14 = sprite.field14;
        field15 = sprite.field15;
        field16 = sprite.field16;
        field17 = sprite.field17;
        field18 = sprite.field18;
        field19 = sprite.field19;
        field20 = sprite.field20;

        extra = sprite.extra;
        count = sprite.count;
        flag1 = sprite.flag1;
        flag2 = sprite.flag2;
        flag3 = sprite.flag3;
        flag4 = sprite.flag4;
        field21 = sprite.field21;
    }

    /**
     * Gives an instance whose strings and extra are null, count is 0 and all four flags are false,
     * which differs from a bare PacketSprite build where flag1 to flag3 come out true.
     */
    public PacketRain() {

    }

    @Override
    public String getField1() {
        return field1;
    }

    @Override
    public String getField2() {
        return field2;
    }

    @Override
    public String getField3() {
        return field3;
    }

    @Override
    public String getField4() {
        return field4;
    }

    @Override
    public String getField5() {
        return field5;
    }

    @Override
    public String getField6() {
        return field6;
    }

    @Override
    public String getField7() {
        return field7;
    }

    @Override
    public String getField8() {
        return field8;
    }

    @Override
    public String getField9() {
        return field9;
    }

    @Override
    public String getField10() {
        return field10;
    }

    @Override
    public String getField11() {
        return field11;
    }

    @Override
    public String getField12() {
        return field12;
    }

    @Override
    public String getField13() {
        return field13;
    }

    @Override
    public String getField14() {
        return field14;
    }

    @Override
    public String getField15() {
        return field15;
    }

    @Override
    public String getField16() {
        return field16;
    }

    @Override
    public String getField17() {
        return field17;
    }

    @Override
    public String getField18() {
        return field18;
    }

    @Override
    public String getField19() {
        return field19;
    }

    @Override
    public String getField20() {
        return field20;
    }

    /**
     * With both shown constructors this returns null, since neither path ever supplies a value.
     */
    @Override
    public Object getExtra() {
        return extra;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isFlag1() {
        return flag1;
    }

    @Override
    public boolean isFlag2() {
        return flag2;
    }

    @Override
    public boolean isFlag3() {
        return flag3;
    }

    @Override
    public boolean isFlag4() {
        return flag4;
    }

    /**
     * Returns null from either constructor; getField3 and getField12 behave the same way for the
     * same reason.
     */
    @Override
    public String getField21() {
        return field21;
    }

    // Builder; field3, field12, field21 and extra have no setter and stay null.
    public static final class PacketSprite {

        private String field1;
        private String field2;
        private String field3;
        private String field4;
        private String field5;
        private String field6;
        private String field7;
        private String field8;
        private String field9;
        private String field10;
        private String field11;
        private String field12;
        private String field13;
        private String field14;
        private String field15;
        private String field16;
        private String field17;
        private String field18;
        private String field19;
        private String field20;
        private String field21;

        private Object extra;
        private int count;

        /**
         * These starting values mean new PacketSprite().build() yields flags true, true, true,
         * false; only a setFlag call changes them.
         */
        private boolean flag1 = true;
        private boolean flag2 = true;
        private boolean flag3 = true;
        private boolean flag4 = false;

        /**
         * Each setter stores its argument without checks, null included, and returns this so calls
         * chain, for example new PacketSprite().setField1(a).setCount(3).build(). Calling the same
         * setter twice keeps only the last value.
         */
        public PacketRain.PacketSprite setField1(String field) {
            this.field1 = field;
            return this;
        }

        public PacketRain.PacketSprite setField2(String field) {
            this.field2 = field;
            return this;
        }

        public PacketRain.PacketSprite setField4(String field) {
            this.field4 = field;
            return this;
        }

        public PacketRain.PacketSprite setField5(String field) {
            this.field5 = field;
            return this;
        }

        public PacketRain.PacketSprite setField6(String field) {
            this.field6 = field;
            return this;
        }

        public PacketRain.PacketSprite setField7(String field) {
            this.field7 = field;
            return this;
        }

        public PacketRain.PacketSprite setField8(String field) {
            this.field8 = field;
            return this;
        }


        public PacketRain.PacketSprite setField9(String field) {
            this.field9 = field;
            return this;
        }

        public PacketRain.PacketSprite setField10(String field) {
            this.field10 = field;
            return this;
        }

        public PacketRain.PacketSprite setField11(String field) {
            this.field11 = field;
            return this;
        }

        public PacketRain.PacketSprite setField13(String field) {
            this.field13 = field;
            return this;
        }

        public PacketRain.PacketSprite setField14(String field) {
            this.field14 = field;
            return this;
        }

        public PacketRain.PacketSprite setField15(String field) {
            this.field15 = field;
            return this;
        }

        public PacketRain.PacketSprite setField16(String field) {
            this.field16 = field;
            return this;
        }

        public PacketRain.PacketSprite setField17(String field) {
            this.field17 = field;
            return this;
        }

        public PacketRain.PacketSprite setField18(String field) {
            this.field18 = field;
            return this;
        }

        public PacketRain.PacketSprite setField19(String field) {
            this.field19 = field;
            return this;
        }

        public PacketRain.PacketSprite setField20(String field) {
            this.field20 = field;
            return this;
        }


        /**
         * Any int is accepted, including zero and negatives; nothing here checks the range.
         */
        public PacketRain.PacketSprite setCount(int count) {
            this.count = count;
            return this;
        }

        public PacketRain.PacketSprite setFlag1(boolean flag) {
            flag1 = flag;
            return this;
        }

        public PacketRain.PacketSprite setFlag2(boolean flag) {
            flag2 = flag;
            return this;
        }

        public PacketRain.PacketSprite setFlag3(boolean flag) {
            flag3 = flag;
            return this;
        }

        /**
         * Unlike the other three flags, flag4 starts false, so only setFlag4(true) turns it on.
         */
        public PacketRain.PacketSprite setFlag4(boolean flag) {
            flag4 = flag;
            return this;
        }

        /**
         * Each call creates a separate PacketRain from the builder's current state, and the
         * builder stays usable afterwards. Changing a setter and calling build() again therefore
         * produces a second, different instance while the first is unaffected.
         */
        public PacketRain build() {
            return new PacketRain(this);
        }
    }

}
