package com.belsario.yax.driver.home.bean;

/**
 * Car of a scanned rent-car QR code, handed to BindIView.qrcodeSuccess. No caller reads a field
 * of it.
 */
public class CarInfo {
}
