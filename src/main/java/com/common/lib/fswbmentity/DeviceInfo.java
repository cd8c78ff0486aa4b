/*
 * Holder for device values. DataStore keeps one through setDeviceInfo. All ten fields are Strings
 * with no checks or defaults, so any value that is never set stays null.
 */
package com.common.lib.fswbmentity;

/**
 * Device values sent with requests.
 */
public class DeviceInfo {
    /**
     * Kept as text exactly as set.
     */
    private String version;
    private String refer;
    /**
     * device and device_brand are separate fields with separate setters.
     */
    private String device;
    private String device_brand;
    private String device_manufacturer;
    private String device_model;
    /**
     * Stored as given. Nothing here generates or checks it.
     */
    private String device_id;
    /**
     * Text, not a numeric API level.
     */
    private String system_version;
    /**
     * adid and google_id stay null until a setter runs.
     */
    private String adid;
    private String google_id;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }
}
