/*
 * Empty model class that declares no fields or methods.
 */
package com.minovex.purchase_v3.model;

public class BuyResult {
}
