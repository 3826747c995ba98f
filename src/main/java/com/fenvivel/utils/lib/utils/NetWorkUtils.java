/*
 * Scans the device's network interfaces in the order the system lists them and returns the first
 * usable address of the requested family as text.
 */
package com.fenvivel.utils.lib.utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkUtils {

    /**
     * The first address of an interface that is up and is not loopback: IPv4 when useIPv4, else
     * IPv6 without its zone suffix. "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                // Interfaces that are down or loopback are skipped, so a device with only loopback
                // returns "".
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    String hostAddress = inetAddress.getHostAddress();
                    // An address of the other family is passed over and the scan continues.
                    if (useIPv4 && inetAddress instanceof Inet4Address) {
                        return hostAddress;
                    }
                    if (!useIPv4 && inetAddress instanceof Inet6Address) {
                        // IPv6 text may carry a "%" zone suffix: "fe80::1%wlan0" becomes
                        // "FE80::1", and the result is upper-cased either way.
                        int index = hostAddress.indexOf('%');
                        return index < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, index).toUpperCase();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException ends the scan, and the method returns "".
            e.printStackTrace();
        }
        return "";
    }
}
