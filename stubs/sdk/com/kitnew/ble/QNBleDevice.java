// Stand-in for the com.kitnew.ble scale SDK's QNBleDevice, NOT the real SDK (which is not served).
// Built only for a scale a test hands the stand-in (QNBleApi.giveReading).
package com.kitnew.ble;

public class QNBleDevice {
    private final String deviceName;

    QNBleDevice(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
