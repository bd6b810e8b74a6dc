/*
 * Stand-in for the ad service's request; it is never sent anywhere.
 */
package com.google.ads;

public class AdRequest {

    public void addTestDevice(String deviceId) {
    }
}
