/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.veldevia.veldevia2c;

public class DataBindingInfo {
}
