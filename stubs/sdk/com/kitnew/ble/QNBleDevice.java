// Stand-in for the com.kitnew.ble scale SDK's QNBleDevice, NOT the real SDK (which is not served).
// The stand-in never finds a scale, so none is ever built.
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
