/*
 * Declares an empty utility class that holds no fields or methods.
 */
package com.snail.jadeite.utils;

public class PhoneUtilities {
}
