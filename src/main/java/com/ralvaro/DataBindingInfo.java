/*
 * Empty class with no fields or methods.
 */
package com.ralvaro;

public class DataBindingInfo {
    
}
