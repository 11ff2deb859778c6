// Stand-in for the download API's read-only model contract com.ss.android.download.api.model.PacketRainModel (not in
// the sources): the getters downloadad.ad.model.PacketRain implements.
package com.ss.android.download.api.model;

public interface PacketRainModel {
    String getField1();

    String getField2();

    String getField3();

    String getField4();

    String getField5();

    String getField6();

    String getField7();

    String getField8();

    String getField9();

    String getField10();

    String getField11();

    String getField12();

    String getField13();

    String getField14();

    String getField15();

    String getField16();

    String getField17();

    String getField18();

    String getField19();

    String getField20();

    String getField21();

    Object getExtra();

    int getCount();

    boolean isFlag1();

    boolean isFlag2();

    boolean isFlag3();

    boolean isFlag4();
}
